/*
 * REST resource bound to one storage array, which is resolved from an ID or WWN when the object is
 * built. It renames the array, lists the ethernet management interfaces of all its controllers,
 * and reconfigures one such interface. Configuration first validates the request, then reads the
 * current interface as a baseline. It then sends remote-access, gateway and interface changes
 * through the array service and updates the device's metadata URLs for any changed address. Last,
 * it refreshes the device model, restarts the device if addresses or address methods changed, and
 * returns the interface as re-read.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.google.common.net.InetAddresses;
import com.ni.eseries.aa.devicemgt.ArrayManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.ManagementConfigurationRequest;
import com.ni.eseries.aa.restapi.beans.StorageSystemConfigResponse;
import com.ni.eseries.aa.restapi.beans.StorageSystemConfigUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.ManagementInterface;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.IpV4ConfigMethod;
import devmgr.api.symbol.IpV6ConfigMethod;
import devmgr.api.symbol.NetInterfaceTypeData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;

@Api(value="")
public class StorageSystemConfigurationImpl extends ArrayDataHandlers {
	/**
	 * Set once in the constructor; every handler reads its graph, metadata and service from it, so
	 * one instance only ever acts on one array.
	 */
	private StorageDevice device;
	
	/**
	 * Resolution goes through the inherited getDeviceOrThrowException, so every request method
	 * works on the array named by arrayIdOrWwn.
	 */
	public StorageSystemConfigurationImpl(String arrayIdOrWwn){
		this.device = getDeviceOrThrowException(arrayIdOrWwn);
	}
	
	/**
	 * A null service is not handed back as-is but passed to mkAndThrowDevlibException with
	 * serviceNotFound; both POST handlers get their service through here.
	 */
	public ArrayManagementService getArrayService() throws SanModelException{
		ArrayManagementService service = this.device.getArrayService();
		if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		
		return service;
	}
	
	@POST
	@ApiOperation(value="Set the name of the StorageDevice", response=com.ni.eseries.aa.restapi.beans.StorageSystemConfigResponse.class)
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})
	public Response updateObject(StorageSystemConfigUpdateRequest data) throws Exception {
		// The name is sent only when supplied. The response label is then read back from the
		// device graph rather than copied from the request, so it shows what the graph holds after
		// the call.
		validateParameter(data);
		ArrayManagementService service = getArrayService();
		if (data.name != null) {
			service.setStorageArrayName(data.name);
		}

		StorageSystemConfigResponse resp = new StorageSystemConfigResponse();
		resp.name = device.getGraph().getSa().getSaData().getStorageArrayLabel();
		
		return mkResponseAsStream(resp).build();		
	}
	
	/**
	 * The list is rebuilt from the current device graph on each call. It holds the ethernet data
	 * of every net interface of every controller, cast to ManagementInterface. The capacity of 4
	 * is only a starting size.
	 */
	private List<ManagementInterface> getEthernetInterfaceList() {
		List<ManagementInterface> interfaces = new ArrayList<ManagementInterface>(4);
		for(Controller c: device.getGraph().getController()) {
			for(NetInterfaceTypeData iface: c.getNetInterfaces()) {
				ManagementInterface mi = (ManagementInterface) iface.getEthernet();
				interfaces.add(mi);
			}
		}
		// Sorting by ManagementInterface's natural order gives a fixed order for the GET output,
		// whatever order the controllers report.
		Collections.sort(interfaces);
		return interfaces;
	}
	
	@GET
	@ApiOperation(value="Get the list of ethernet interfaces", response=devmgr.api.model.ManagementInterface.class, responseContainer="List")
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline")
	})
	@Path("ethernet-interfaces/")
	public Response getEthernetInterfaces() throws IOException, JAXBException{
		List<ManagementInterface> interfaces = getEthernetInterfaceList();
		
		return mkResponseAsStream(interfaces, Response.ok()).build();
	}
	
	private void validateIpAddress(String ipAddress, String fieldName) {
		if (ipAddress != null) {
			try {
				InetAddresses.forString(ipAddress);
			} catch (IllegalArgumentException e) {
				throw new InvalidParameterException(fieldName);
			}
		}		
	}

	/**
	 * Linear scan of the graph's controllers by controllerRef; the first match is returned, or
	 * null when none matches.
	 */
	private Controller getController(String controllerRef) {
		Controller target = null;
		for (Controller controller: device.getGraph().getController()) {
			if (controller.getControllerRef().equals(controllerRef)) {
				target = controller;
				break;
			}
		}
		return target;
	}
	
	/**
	 * With ipv4Enabled true, a config method other than __UNDEFINED is required, and for
	 * configStatic the address and mask must parse. With ipv4Enabled false nothing IPv4 is
	 * checked. With it null, whatever address or mask is given is checked. IPv6 follows the same
	 * scheme with only the local address. For example, enabled true with method null fails on
	 * ipv4AddressConfigMethod.
	 */
	private void validateMgmtInterfaceConfigurationRequest(ManagementConfigurationRequest req) {
		if (req.ipv4Enabled != null && req.ipv4Enabled) {
			if (req.ipv4AddressConfigMethod == null || req.ipv4AddressConfigMethod.equals(IpV4ConfigMethod.__UNDEFINED)) {
				throw new InvalidParameterException("ipv4AddressConfigMethod");
			}
			// For non-static methods the address and mask are not checked here at all.
			if (req.ipv4AddressConfigMethod.equals(IpV4ConfigMethod.configStatic)) {
				validateIpAddress(req.ipv4Address, "ipv4Address");
				validateIpAddress(req.ipv4SubnetMask, "ipv4SubnetMask");
			}			
		} else if (req.ipv4Enabled == null) {
			// no clear reason to enable/disable ipv4, so:
			// if the address and netmask arguments are provided, validate them
			if (req.ipv4Address != null) {
				validateIpAddress(req.ipv4Address, "ipv4Address");
			}
			if (req.ipv4SubnetMask != null) {
				validateIpAddress(req.ipv4SubnetMask, "ipv4SubnetMask");
			}
		}
		
		if (req.ipv6Enabled != null && req.ipv6Enabled) {
			if (req.ipv6AddressConfigMethod == null || req.ipv6AddressConfigMethod.equals(IpV6ConfigMethod.__UNDEFINED)) {
				throw new InvalidParameterException("ipv6AddressConfigMethod");
			}
			if (req.ipv6AddressConfigMethod.equals(IpV6ConfigMethod.configStatic)) {
				validateIpAddress(req.ipv6LocalAddress, "ipv6LocalAddress");					
			}
		} else if (req.ipv6Enabled == null) {
			// no clear reason to enable/disable ipv6, so:
			// if the address argument is provided, validate it
			if (req.ipv6LocalAddress != null) {
				validateIpAddress(req.ipv6LocalAddress, "ipv6LocalAddress");
			}
		}
	}
	
	
	
	/**
	 * Checks run in a fixed order: generic bean validation, then the controller must exist in the
	 * graph, then the interface fields, then the IPv4 gateway. The first failure ends the request
	 * before anything reaches the array.
	 */
	private void validateMgmtConfigurationRequest(ManagementConfigurationRequest req) throws SanModelException {
		validateParameter(req);
		Controller controller = getController(req.controllerRef);
		if (controller == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, Controller.class.getSimpleName(), req.controllerRef);
		}
		
		validateMgmtInterfaceConfigurationRequest(req);
		
		// handle other parameters
		if (req.ipv4GatewayAddress != null) {
			validateIpAddress(req.ipv4GatewayAddress, "ipv4GatewayAddress");
		}
	}
	
	/**
	 * Reads the interface list afresh each call, so it is used both for the baseline before
	 * changes and for the result after the refresh.
	 */
	private ManagementInterface getInterfaceByRef(String interfaceRef) {
		for(ManagementInterface iface: getEthernetInterfaceList()){
			if (iface.getInterfaceRef().equals(interfaceRef)) {
				return iface;
			}
		}
		return null;
	}
	
	@POST
	@ApiOperation(value="Configure the ethernet management connections on a controller", response=devmgr.api.model.ManagementInterface.class, notes="" +
			"Update the ethernet management connection configuration. <br> " +
			"This operation can lead to an inaccessible controller if performed incorrectly " +
			"or if incorrect ip addresses, gateway addresses, etc, are provided. " +
			"Configuration is performed by connecting to the alternate controller, so " +
			"it must be accessible for the operation to succeed.")	
	@ApiResponses({
		@ApiResponse(code=404, message="StorageDevice not found"),
		@ApiResponse(code=424, message="StorageDevice offline"),
		@ApiResponse (code = 200, message = "Request completed successfully")
	})
	@Path("ethernet-interfaces/")
	public Response configureEthernetInterfaces(ManagementConfigurationRequest request) throws Exception{
		// All validation happens before the first change is sent, so a rejected request leaves the
		// array untouched.
		validateMgmtConfigurationRequest(request);
		ArrayManagementService service = getArrayService();
		
		// An absent Optional means leave that setting as it is. Each setting below is sent only
		// when present.
		Optional<Boolean> enableRemoteAccessOption = Optional.fromNullable(request.enableRemoteAccess);
		Optional<String> ipv4GatewayAddressOption = Optional.fromNullable(request.ipv4GatewayAddress);
		Optional<String> ipv6GatewayAddressOption = Optional.fromNullable(request.ipv6GatewayAddress);
		// The baseline is read before any change is sent; its addresses and config methods decide
		// the metadata URL swaps and the restart below.
		ManagementInterface old = getInterfaceByRef(request.interfaceRef);
		if (old == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		
		if (enableRemoteAccessOption.isPresent()) {
			boolean enableRemoteAccess = enableRemoteAccessOption.get();
			service.setControllerRemoteAccess(request.controllerRef, enableRemoteAccess);
		}
		// One gateway call covers both families; both Optionals go through so the service sees
		// which of the two was supplied.
		if (ipv4GatewayAddressOption.isPresent() || ipv6GatewayAddressOption.isPresent()) {
			service.setControllerGateway(request.controllerRef, ipv4GatewayAddressOption, ipv6GatewayAddressOption);
		}
		
		// If all other fields are null, skip the call to configure the interface
		if (request.ipv4Enabled != null ||  
			request.ipv6Enabled != null || 
			request.interfaceName != null || 
			request.ipv4Address != null || 
			request.ipv4AddressConfigMethod != null || 
			request.ipv6LocalAddress != null || 
			request.ipv6StaticRoutableAddress != null ||
			request.ipv4SubnetMask != null ||
			request.speedSetting != null ||
			request.ipv6AddressConfigMethod != null
		) {  // defer validation of other parms to the array
	
			service.configureEthernetInterface(request.controllerRef, request);
		}
		
		// The flag is set when any requested address or address config method differs from the
		// baseline; it drives the restart below.
		boolean update = false;
		if (request.ipv4Address != null && !old.getIpv4Address().equals(request.ipv4Address)) {
			update = true;
			device.getMetaData().removeUrl(old.getIpv4Address());
			device.getMetaData().addUrl(request.ipv4Address);			
		}
		if (request.ipv6LocalAddress != null) {
			String oldIpv6Address = old.getIpv6LocalAddress().getAddress();
			if (!oldIpv6Address.equals(request.ipv6LocalAddress)) {
				update = true;
				device.getMetaData().removeUrl(oldIpv6Address);
				device.getMetaData().addUrl(request.ipv6LocalAddress);						
			}
		}
		if (request.ipv6StaticRoutableAddress != null) {
			String oldIpv6Address = old.getIpv6PortStaticRoutableAddress().getAddress();
			if (!oldIpv6Address.equals(request.ipv6StaticRoutableAddress)) {
				update = true;
				device.getMetaData().removeUrl(oldIpv6Address);
				device.getMetaData().addUrl(request.ipv6StaticRoutableAddress);						
			}
		}
	
		// A change of config method alone, say to configStatic, triggers the restart even when no
		// address changed.
		if (
			(request.ipv4AddressConfigMethod != null && !request.ipv4AddressConfigMethod.equals(old.getIpv4AddressConfigMethod())) || 
			(request.ipv6AddressConfigMethod != null && !request.ipv6AddressConfigMethod.equals(old.getIpv6AddressConfigMethod())) 
		) {
			update = true;
		}
		
		// The device model is refreshed before the restart and before the re-read, so the returned
		// interface reflects what the array now reports.
		device.requestAndWaitForUpdate();
		
		// The device is stopped and started so it runs again after its addresses or address
		// methods changed.
		if (update) {
			// restart the device when its addresses or address config methods changed
			device.stop();
			device.start();			
		}
		
		// If the interfaceRef no longer matches after the refresh, updatedObjectNotFound is raised
		// instead of returning a stale interface.
		ManagementInterface ret = getInterfaceByRef(request.interfaceRef);
		
		if (ret == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null);
		
		return mkResponseAsStream(ret).build();				
		
	}
}
