/*
 * Gathers one storage system's hardware into public lists, one per component kind, plus its NVSRAM
 * version, for JAXB and Swagger. The component lists stay null until assigned, whereas the four
 * host-port lists exist from construction, so a producer can call add on those directly but must
 * assign the others first.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.DriveEx;
import devmgr.api.model.FibreInterfacePort;
import devmgr.api.model.IBInterfacePort;
import devmgr.api.model.IScsiInterfacePort;
import devmgr.api.model.SasInterfacePort;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.CacheBackupDevice;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.Drawer;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.Fan;
import devmgr.api.symbol.HostBoard;
import devmgr.api.symbol.PowerSupply;
import devmgr.api.symbol.Sfp;
import devmgr.api.symbol.SupportCRU;
import devmgr.api.symbol.ThermalSensor;
import devmgr.api.symbol.Tray;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The hardware of a storage system, one list per kind of component. The host port lists start
 * empty, since they are filled by adding the ports of each controller.
 */
@XmlRootElement
@ApiModel(value = "Provides information on the hardware components of a storage system")
public class HardwareInventoryResponse {

    /**
     * The component fields carry an empty Swagger description, so only name and type document
     * them; each is null until assigned, and JAXB leaves a null field out of the output instead of
     * writing an empty list.
     */
    @ApiModelProperty(value = "", required = true)
    public List<Battery> batteries;

    @ApiModelProperty(value = "", required = true)
    public List<Controller> controllers;

    /**
     * The element type comes from devmgr.api.model, like the port types, not from
     * devmgr.api.symbol as for most other components.
     */
    @ApiModelProperty(value = "", required = true)
    public List<DriveEx> drives;

    @ApiModelProperty(value = "", required = true)
    public List<Fan> fans;

    @ApiModelProperty(value = "", required = true)
    public List<HostBoard> hostBoards;

    @ApiModelProperty(value = "", required = true)
    public List<PowerSupply> powerSupplies;

    @ApiModelProperty(value = "", required = true)
    public List<Tray> trays;

    @ApiModelProperty(value = "", required = true)
    public List<Drawer> drawers;

    @ApiModelProperty(value = "", required = true)
    public List<CacheBackupDevice> cacheBackupDevices;

    @ApiModelProperty(value = "", required = true)
    public List<SupportCRU> supportCRUs;

    @ApiModelProperty(value = "", required = true)
    public List<Esm> esms;

    @ApiModelProperty(value = "", required = true)
    public List<Sfp> sfps;

    @ApiModelProperty(value = "", required = true)
    public List<ThermalSensor> thermalSensors;

    /**
     * The only field that is not a list; null until set.
     */
    @ApiModelProperty(value = "The NVSRAM version of the storage system", required = true)
    public String nvsramVersion;

    /**
     * Reassigning this field drops any ports already added; appending keeps them, so the ports of
     * each controller can be added in turn.
     */
    @ApiModelProperty(value = "The fibre channel host ports of all controllers", required = true)
    public List<FibreInterfacePort> fibrePorts = new ArrayList<>();

    @ApiModelProperty(value = "The iSCSI host ports of all controllers", required = true)
    public List<IScsiInterfacePort> iscsiPorts = new ArrayList<>();

    @ApiModelProperty(value = "The SAS host ports of all controllers", required = true)
    public List<SasInterfacePort> sasPorts = new ArrayList<>();

    /**
     * Same eager ArrayList as the other port lists.
     */
    @ApiModelProperty(value = "The InfiniBand host ports of all controllers", required = true)
    public List<IBInterfacePort> ibPorts = new ArrayList<>();
}
