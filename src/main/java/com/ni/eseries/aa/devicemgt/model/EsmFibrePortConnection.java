/*
 * Models a Fibre link from an ESM in a tray and exposes it through EsmPortConnection with type
 * fibre. Tray and ESM are set only by constructors. The channel port and attached controller can
 * be given at construction or later through setters, and stay null if never set.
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
@ApiModel(value = "Represents a Fibre connection between a Tray/Esm and another storageDevice component", description = "xxxx")
public class EsmFibrePortConnection implements EsmPortConnection {
	@ApiModelProperty(value = "The tray that the connection originates from")
	private Tray tray;
	@ApiModelProperty(value = "The esm that the connection originates from")
	private Esm esm;
	@ApiModelProperty(value = "The port that the Esm is connected to.", notes = "yyyy")
	private ChannelPort channelPort;

	@ApiModelProperty(value = "The controller (if applicable) that the Esm is connected to")
	private Controller attachedController;

	/**
	 * JAXB, used through XmlRootElement, needs a no-argument constructor to build instances
	 * reflectively, and this one leaves every field null.
	 */
	@SuppressWarnings("unused")
	private EsmFibrePortConnection() {
	};

	public EsmFibrePortConnection(Tray tray, Esm esm,
			ChannelPort sasChannelPort) {
		this.tray = tray;
		this.esm = esm;
		this.channelPort = sasChannelPort;
	}

	/**
	 * Used when only the originating tray and ESM are known, so the channel port and controller
	 * stay null until their setters are called.
	 */
	public EsmFibrePortConnection(Tray tray, Esm esm) {
		this.tray = tray;
		this.esm = esm;
	}

	/**
	 * Chains to the three-argument constructor for tray, ESM and channel port, then records the
	 * controller at the far end.
	 */
	public EsmFibrePortConnection(Tray tray, Esm esm,
			SasExpander sasExpander, SasPort port, ChannelPort sasChannelPort,
			Controller attachedController) {
		this(tray, esm, sasChannelPort);
		this.attachedController = attachedController;
	}

	/**
	 * Returning a fixed constant lets callers holding an EsmPortConnection branch on the link kind
	 * without checking the concrete class.
	 */
	@Override
	public EsmPortConnectionType getType() {
		return EsmPortConnectionType.fibre;
	}

	public ChannelPort getChannelPort() {
		return channelPort;
	}

	public void setChannelPort(ChannelPort channelPort) {
		this.channelPort = channelPort;
	}

	public Tray getTray() {
		return tray;
	}

	public Esm getEsm() {
		return esm;
	}

	public Controller getAttachedController() {
		return attachedController;
	}

	public void setAttachedController(Controller attachedController) {
		this.attachedController = attachedController;
	}
}
