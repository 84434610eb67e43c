package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Describes a SYMbol call by name, number and default timeout; Serializable so instances can be
 * passed through Java serialization.
 */
@XmlRootElement
@ApiModel("SYMbol procedure object to represent the SYMbol call to the Storage System.")
public class SymbolProc implements Serializable {
    
    /**
     * Fields are public and read directly by JAXB and callers; the empty API descriptions leave
     * their meaning to the names.
     */
    @ApiModelProperty(value = "", required = true)
    public String procName;
    
    @ApiModelProperty(value = "", required = true)
    public int procNumber;
    
    @ApiModelProperty(value = "", required = true)
    public int defaultTimeout;
    
    /**
     * Constructs an empty object
     */
    public SymbolProc() {
        
    }
    
    /**
     * Constructs a SymbolProc object from the provided values.
     * 
     * @param name
     *            The procedure name
     * @param procNumber
     *            The procedure number
     * @param defaultTimeout
     *            The default timeout of the procedure
     */
    public SymbolProc(String name, int procNumber, int defaultTimeout) {
        // Parameter name maps to procName; no value is checked, so null names and any int pass
        // through.
        this.procName = name;
        this.procNumber = procNumber;
        this.defaultTimeout = defaultTimeout;
    }
}
