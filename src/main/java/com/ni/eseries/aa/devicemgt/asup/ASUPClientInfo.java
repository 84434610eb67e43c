/*
 * Mutable pair of a client's subject header and model name, set through the constructor or the
 * setters.
 */
package com.ni.eseries.aa.devicemgt.asup;

public class ASUPClientInfo {
    private String clientSubjectHeader;
    private String clientModelName;
    
    public ASUPClientInfo(String header, String modelName){
	clientSubjectHeader = header;
	clientModelName = modelName;
    }
    
    public String getClientSubjectHeader() {
        return clientSubjectHeader;
    }
    public void setClientSubjectHeader(String clientSubjectHeader) {
        this.clientSubjectHeader = clientSubjectHeader;
    }
    public String getClientModelName() {
        return clientModelName;
    }
    public void setClientModelName(String clientModelName) {
        this.clientModelName = clientModelName;
    }
    
    
}
