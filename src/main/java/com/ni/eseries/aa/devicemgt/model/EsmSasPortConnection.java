/*
 * Models a SAS link from an ESM in a tray. The local side is the ESM's SAS expander, SAS port and
 * channel port, and the far side is another SAS expander or a controller, depending on which
 * constructor is used. Tray, ESM, local expander and SAS port have no setters, so they are fixed
 * once built. The channel ports and the attached controller can be changed afterwards. getType
 * always reports sas.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ChannelPort;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.SasExpander;
import devmgr.api.symbol.SasPort;
import devmgr.api.symbol.Tray;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Represents a SAS connection between a Tray/Esm and another storageDevice component")
public class EsmSasPortConnection implements EsmPortConnection {
	@ApiModelProperty(value = "The tray that the connection originates from")
	private Tray tray;
	@ApiModelProperty(value = "The esm that the connection originates from")
	private Esm esm;
	@ApiModelProperty(value = "The SAS Expander on the Esm")
	private SasExpander sasExpander;
	@ApiModelProperty(value = "The SAS Port associated with the sasExpander on the ESM")
	private SasPort sasPort;

	@ApiModelProperty(value = "The Channel Port associated with the SAS Port and Expander on the ESM")
	private ChannelPort channelPort;
	@ApiModelProperty(value = "The SAS Expander that that SAS Connection on the ESM connects to")
	private SasExpander attachedSasExpander;
	@ApiModelProperty(value = "The ChannelPort that that SAS Connection on the ESM connects to")
	private ChannelPort attachedChannelPort;

	@ApiModelProperty(value = "The Controller (if applicable) that that SAS Connection on the ESM connects to")
	private Controller attachedController;

	/**
	 * Gives JAXB, via XmlRootElement, a no-argument constructor for reflective creation, and it
	 * leaves every field null.
	 */
	@SuppressWarnings("unused")
	private EsmSasPortConnection() {
	};

	/**
	 * Base form for a link whose far end is not recorded: attachedSasExpander, attachedChannelPort
	 * and attachedController all stay null.
	 */
	public EsmSasPortConnection(Tray tray, Esm esm,
			SasExpander sasExpander, SasPort port, ChannelPort sasChannelPort) {
		this.tray = tray;
		this.esm = esm;
		this.sasPort = port;
		this.sasExpander = sasExpander;
		this.channelPort = sasChannelPort;
	}

	/**
	 * Assigns the local fields directly instead of chaining to the base constructor, then records
	 * the far-end expander, leaving attachedController null.
	 */
	public EsmSasPortConnection(Tray tray, Esm esm,
			SasExpander sasExpander, SasPort port,
			ChannelPort sasChannelPort, SasExpander attachedSasExpander) {
		this.tray = tray;
		this.esm = esm;
		this.sasPort = port;
		this.sasExpander = sasExpander;
		this.channelPort = sasChannelPort;
		this.attachedSasExpander = attachedSasExpander;
	}

	/**
	 * Chains to the base constructor, then records the controller, leaving attachedSasExpander
	 * null. The two six-argument constructors differ only in their last parameter type, so a
	 * literal null in that position is ambiguous and needs a cast.
	 */
	public EsmSasPortConnection(Tray tray, Esm esm,
			SasExpander sasExpander, SasPort port,
			ChannelPort sasChannelPort, Controller attachedController) {
		this(tray, esm, sasExpander, port, sasChannelPort);
		this.attachedController = attachedController;
	}

	public ChannelPort getChannelPort() {
		return channelPort;
	}

	public void setChannelPort(ChannelPort channelPort) {
		this.channelPort = channelPort;
	}

	public ChannelPort getAttachedChannelPort() {
		return attachedChannelPort;
	}

	/**
	 * No constructor sets attachedChannelPort, so this setter is the only way to fill it.
	 */
	public void setAttachedChannelPort(ChannelPort attachedChannelPort) {
		this.attachedChannelPort = attachedChannelPort;
	}

	public Tray getTray() {
		return tray;
	}

	public Esm getEsm() {
		return esm;
	}

	public SasExpander getSasExpander() {
		return sasExpander;
	}

	public SasPort getSasPort() {
		return sasPort;
	}

	public SasExpander getAttachedSasExpander() {
		return attachedSasExpander;
	}

	public Controller getAttachedController() {
		return attachedController;
	}

	public void setAttachedController(Controller attachedController) {
		this.attachedController = attachedController;
	}

	@Override
	public EsmPortConnectionType getType() {
		return EsmPortConnectionType.sas;
	}
}
