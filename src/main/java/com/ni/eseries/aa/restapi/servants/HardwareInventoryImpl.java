/*
 * Builds a hardware inventory for one storage device from its cached object graph, copying each
 * component array into a HardwareInventoryResponse list. Optional component groups that may be
 * null become empty lists. populatePorts then sorts each controller's host interfaces into
 * per-protocol port lists. A separate "connections" GET returns drive-tray connectivity computed
 * by the device's HardwareManagementService.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.HardwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.restapi.beans.EsmPortConnectionResponse;
import com.ni.eseries.aa.restapi.beans.HardwareInventoryResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.FibreInterfacePort;
import devmgr.api.model.IBInterfacePort;
import devmgr.api.model.IScsiInterfacePort;
import devmgr.api.model.SasInterfacePort;
import devmgr.api.symbol.CacheBackupDevice;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Sfp;
import devmgr.api.symbol.SupportCRU;
import devmgr.api.symbol.ThermalSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

@Api(value = "")
public class HardwareInventoryImpl extends ArrayDataHandlers {
    private StorageDevice device;

    public HardwareInventoryImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn, false);
    }

    @GET
    @ApiOperation(value = "Get hardware information", response = HardwareInventoryResponse.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    public Response getHardwareInventory() throws Exception {
        ObjectBundle graph = device.getGraph();

        HardwareInventoryResponse ret = new HardwareInventoryResponse();

        // These arrays are wrapped without a null check, so the graph must supply them;
        // Arrays.asList gives a fixed-size view backed by the graph's array.
        ret.batteries = Arrays.asList(graph.getComponentBundle().getBattery());
        ret.controllers = Arrays.asList(graph.getController());
        ret.drives = Arrays.asList(graph.getDrive());
        ret.fans = Arrays.asList(graph.getComponentBundle().getFan());
        
        // Host boards and drawers fall back to a mutable ArrayList, while later groups use an
        // immutable empty list; both serialize as an empty array.
        if (graph.getComponentBundle().getHostBoard() != null) {
            ret.hostBoards = Arrays.asList(graph.getComponentBundle().getHostBoard());
        } else {
            ret.hostBoards = new ArrayList<>();
        }
        
        ret.powerSupplies = Arrays.asList(graph.getComponentBundle().getPowerSupply());
        ret.trays = Arrays.asList(graph.getTray());
        
        if (graph.getComponentBundle().getDrawer() != null) {
            ret.drawers = Arrays.asList(graph.getComponentBundle().getDrawer());
        } else {
            ret.drawers = new ArrayList<>();
        }
        
        CacheBackupDevice[] cacheBackupDevices = graph.getComponentBundle().getCacheBackupDevice();
        
        if (cacheBackupDevices != null) {
            ret.cacheBackupDevices  = Arrays.asList(cacheBackupDevices);
        } else {
            ret.cacheBackupDevices = Collections.emptyList();
        }
        
        SupportCRU[] supportCRUs = graph.getComponentBundle().getSupportCRU();
        
        if (supportCRUs != null) {
            ret.supportCRUs = Arrays.asList(supportCRUs);
        } else {
            ret.supportCRUs = Collections.emptyList();
        }
        
        Esm[] esms = graph.getComponentBundle().getEsm();
        
        if (esms != null) {
            ret.esms = Arrays.asList(esms);
        } else {
            ret.esms = Collections.emptyList();
        }
        
        Sfp[] sfps = graph.getComponentBundle().getSfp();
        
        if (sfps != null) {
            ret.sfps = Arrays.asList(sfps);
        } else {
            ret.sfps = Collections.emptyList();
        }
        
        ThermalSensor[] thermalSensors = graph.getComponentBundle().getThermalSensor();
        
        if (thermalSensors != null) {
            ret.thermalSensors = Arrays.asList(thermalSensors);
        } else {
            ret.thermalSensors = Collections.emptyList();
        }
        
        // The NVSRAM version comes from the storage array's own data rather than from a component.
        ret.nvsramVersion = graph.getSa().getSaData().getNvsramVersion();
        // Fills ret's port lists in place, so those lists must already be non-null in a new
        // HardwareInventoryResponse.
        populatePorts(graph, ret);

        return mkResponseAsStream(ret).build();
    }
    
    /**
     * Walks every controller's host interfaces in controller order, appending each port to the
     * list for its protocol, so ports from all controllers end up together in one list per type.
     * Each cast assumes the graph holds the devmgr.api.model subclass for that protocol. It
     * returns the same ret it was given.
     */
    private HardwareInventoryResponse populatePorts(ObjectBundle graph, HardwareInventoryResponse ret) {
        for (Controller c : graph.getController()) {
            IOInterfaceTypeData[] ioi = c.getHostInterfaces();
            
            // Note: does not pull in data from ctlInterfaces which is different from paths
            
            for (IOInterfaceTypeData iotd : ioi) {
                IOInterfaceType type = iotd.getInterfaceType();
                
                switch(type) {
                    case fc:
                        FibreInterfacePort fibre = (FibreInterfacePort) iotd.getFibre();
                        ret.fibrePorts.add(fibre);
                        break;
                    case iscsi:
                    	IScsiInterfacePort iscsi = (IScsiInterfacePort) iotd.getIscsi();
                        ret.iscsiPorts.add(iscsi);
                        break;
                    case sas:
                        SasInterfacePort port = (SasInterfacePort) iotd.getSas();
                        ret.sasPorts.add(port);
                        break;
                    case ib:
                        IBInterfacePort ib = (IBInterfacePort) iotd.getIb();
                        ret.ibPorts.add(ib);
                        break;
                    // Interface types other than fc, iscsi, sas and ib are left out of the
                    // response.
                    default:
                        break;
                }
            }
        }
        
        return ret;
    }
    
    @GET
    @ApiOperation(value = "Get connectivity information for drive trays", response = EsmPortConnectionResponse.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Path("connections")
    public Response getConnectionsInfo() throws Exception {
        // Connectivity is computed by the device's hardware management service, not read straight
        // from the graph.
        HardwareManagementService service = device.getHardwareManagementService();
        return mkResponseAsStream(service.getConnectionsInfo()).build();
    }
}
