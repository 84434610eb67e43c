/*
 * Describes a host operating-system type by index, code and display name. setCode is the only way
 * to set the code, and it also derives the name through getStringHostTypeFromCode, so code and
 * name stay consistent. A null name marks a slot as unused. The name is null when the code starts
 * with "unused" or when no code has been set, as happens after the no-argument constructor. The
 * default flag is exposed to JSON as "default" through the annotated getter, setter and field.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonProperty;

@XmlRootElement
@ApiModel("A Host Type is a definition of the operating system of the Host computer "
		+ " that accesses the storage system, for example VmWare, Windows, Solaris, Linux, etc.  The Host "
		+ "  Type is used by the storage system to customize the I/O protocol based on the implementation of "
		+ "  the host I/O drivers.")
public class HostType implements Serializable {
	@XmlElement(required = false)
	@ApiModelProperty(value = "", required = false)
	private String name;

	@XmlElement(required = true)
	@ApiModelProperty(value = "", required = true)
	private int index;

	@XmlElement(required = false)
	@ApiModelProperty(value = "", required = false)
	private String code;

	@JsonProperty("default")
	public Boolean getDefault() {
		return isDefault;
	}

	@XmlElement(required = false)
	@ApiModelProperty(value = "", required = false)
	@JsonProperty("default")
	private Boolean isDefault = false;
	
	public HostType() {
		super();
	}

	/**
	 * Setting the code through setCode fills in the name as well.
	 */
	public HostType(String code,int index) {
		super();
		setCode(code);
		setIndex(index);
	}

	@JsonProperty("default")
	public void setDefault(boolean def) {
		this.isDefault = def;
	}
	
	public String getCode() {
		return code;
	}
	
	//
	// Set name based on the host type code.
	//
	public void setCode(String code) {
		this.code=code;
		// A null code throws NullPointerException here, because the lookup calls toLowerCase on
		// it.
		this.name=getStringHostTypeFromCode(code);
	}
	
	/**
	 * False for codes such as "Unused3", and also when no code was ever set.
	 */
	public boolean isUsed()
	{
	    return (name != null);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the "unused" prefix check ignores case; the other comparisons are exact. Both "VMWARE"
	 * and "LNXCLVMWARE" map to "VMWare", and an unknown code such as "XYZ" is returned unchanged
	 * as its own name.
	 */
	public static String getStringHostTypeFromCode(String hostTypeCode)
    {
		
        if (hostTypeCode.toLowerCase().startsWith("unused"))
        {
            return null;
        }
        else if (hostTypeCode.equals("DEFAULT"))
        {
            return "Factory Default";
        }        
        else if (hostTypeCode.equals("W2KNETNCL"))
        {
            return "Windows 2000/Server 2003/Server 2008 Non-Clustered";
        }
        else if (hostTypeCode.equals("SOL"))
        {
            return "Solaris";
        }
        else if (hostTypeCode.equals("HPX"))
        {
            return "HP-UX";
        }
        else if (hostTypeCode.equals("AIX"))
        {
            return "AIX";
        }
        else if (hostTypeCode.equals("IRX"))
        {
            return "Irix";
        }
        else if (hostTypeCode.equals("LNX"))
        {
            return "Linux";
        }
        else if (hostTypeCode.equals("LNXAVT"))
        {
            return "Linux AVT";
        }
        else if (hostTypeCode.equals("W2KNETCL"))
        {
            return "Windows 2000/Server 2003/Server 2008 Clustered";
        }
        else if (hostTypeCode.equals("AIXAVT"))
        {
            return "AIX AVT";
        }
        else if (hostTypeCode.equals("VMWARE")  || hostTypeCode.equals("LNXCLVMWARE"))
        {
            return "VMWare";
        }
        else if (hostTypeCode.equals("NWRFO"))
        {
            return "Netware Failover";
        }
        else if (hostTypeCode.equals("SOLAVT"))
        {
            return "Solaris AVT";
        }
        else if (hostTypeCode.equals("W2KNETNCLDMP"))
        {
            return "Windows 2000/Server 2003/Server 2008 Non-Clustered (supports DMP)";
        }
        else if (hostTypeCode.equals("W2KNETCLDMP"))
        {
            return "Windows 2000/Server 2003/Server 2008 Clustered (supports DMP)";
        }
        else if (hostTypeCode.equals("HPXTPGS"))
        {
            return "HP-UX TPGS";        
        }
        return hostTypeCode;
    }

	@Override
	public String toString() {
		// For example, "Linux  Index:3" with two spaces; an unused type prints as "null  Index:3".
		return name + "  Index:" + index;

	}
}
