/*
 * Maps each failure type to a handler class named in the TypeHandlers resource bundle, and creates
 * a new instance on each lookup.
 */
package com.ni.eseries.aa.devicemgt.failures;

import devmgr.api.symbol.RecoveryFailureType;

import java.util.ResourceBundle;

public class FailureTypeHandlersManager {
    public BaseFailureHandler getTypeHandler(RecoveryFailureType x){
        ResourceBundle bundle = ResourceBundle.getBundle("com/ni/eseries/aa/devicemgt/failures/TypeHandlers");
        
        // The key is the enum constant's name; a missing key throws from getString, which sits
        // outside the try.
        String name = bundle.getString(x.name());
        
        BaseFailureHandler ret;
        
        
        try {
            Class cls = Class.forName(name);
            // The class needs a public no-argument constructor; any load, create or cast failure
            // returns null.
            ret = (BaseFailureHandler)cls.newInstance();
        } catch (Throwable t){
            ret = null;
        }
        
        
        
        return ret;
    }
    
    
    
    public static final void main(String[] args){
        RecoveryFailureType[]values = RecoveryFailureType.values();
        
        for(RecoveryFailureType x: values){
            System.out.println(x.name()+"="+BaseFailureHandler.class.getName());
        }
        
    }
    
}
