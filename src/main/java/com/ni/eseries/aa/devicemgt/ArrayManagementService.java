/*
 * Sends identification, naming, controller network and password-validation requests to a storage
 * array. Each request goes over a fault-tolerant client borrowed from the device's connection
 * pool, and each operation makes one named remote call and turns a result other than ok into an
 * exception. Volume and volume-group identification look up drive references in the device's
 * cached object graph and then reuse drive identification. Requests that change configuration wait
 * for the device to refresh its graph before returning. Controller network changes are routed
 * through the other controller when the array is not simplex.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.ManagementConfigurationRequest;

import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerChangeableProperties;
import devmgr.api.symbol.ControllerPropertiesUpdateDescriptor;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.EthernetInterfaceChangeableProperties;
import devmgr.api.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import devmgr.api.symbol.EthernetSpeedSetting;
import devmgr.api.symbol.IpConfigState;
import devmgr.api.symbol.IpV4ConfigMethod;
import devmgr.api.symbol.IpV6AddressData;
import devmgr.api.symbol.IpV6AddressState;
import devmgr.api.symbol.IpV6AddressType;
import devmgr.api.symbol.IpV6ConfigMethod;
import devmgr.api.symbol.IpV6RouterAddressState;
import devmgr.api.symbol.ProductCapability;
import devmgr.api.symbol.ProductCapabilityList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SYMbolAPIClientV1;
import devmgr.api.symbol.TrayRefList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles array management tasks like identification and password validation.
 */
public class ArrayManagementService extends AbstractSymbolService {
	private SYMbolAPIClientV1 symbolFuncs;
	/**
	 * The device handed to the superclass is the one every method here reads its graph and
	 * connection pool from.
	 */
	public ArrayManagementService(StorageDevice device){
		super(device);
	}


	/**
	 * Start identification on a controller channel.
	 * @param channelId channel to identify
	 * @throws Exception
	 */
	public void  startChannelIdentification(int channelId) throws Exception{ 

		// The client is opened in try-with-resources, so it is closed whether the call returns
		// normally or throws.
		try(FTClient ftClient = device.getConPool().getFTClient()){
			ReturnCode result = (ReturnCode) ftClient.call("startChannelIdentification", channelId);
			if (result != ReturnCode.ok){
				// Any code other than ok is turned into an exception, so callers only see a normal
				// return on success.
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
	}

	/**
	 * Start identification on drives.
	 * @param driveRefs
	 * @throws Exception
	 */
	public void startDriveIdentification(List<String> driveRefs) throws Exception {
		// Requested references are filtered against the cached graph before anything is sent.
		List<String> validDrives = new ArrayList<>(driveRefs.size());
		
		// The loop walks the graph's drives, not the request list. A reference missing from the
		// graph is dropped without error, and a repeated reference yields one entry. For example,
		// a request of [A, A, X] where X is unknown and A is optimal sends [A].
		for (Drive d : device.getGraph().getDrive()){
			if (driveRefs.contains(d.getDriveRef())){ //If a requested drive.
				//Check drive status.
				switch (d.getStatus()){
				// Unresponsive or removed drives are left out of the request, and the rest of the
				// requested drives are still identified.
				case unresponsive:
				case removed:
					break; //Skip drives in this state.
				default:
					validDrives.add(d.getDriveRef());
				}//switch drive status
			}
		}

		// The call is made even when every requested drive was filtered out, in which case an
		// empty reference array is sent.
		try(FTClient ftClient = device.getConPool().getFTClient()){
			DriveRefList refList = new DriveRefList();
			refList.setDriveRef(validDrives.toArray(new String[validDrives.size()]));

			ReturnCode result = (ReturnCode) ftClient.call("startDriveIdentification", refList);
			if (result != ReturnCode.ok){
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
	}

	/**
	 * Start identification on trays.
	 * @param trayRefs
	 * @throws Exception
	 */
	public void startTrayIdentification(List<String> trayRefs) throws Exception{

		// Tray references are sent exactly as given, with no check against the graph and no
		// filtering by status.
		try(FTClient ftClient = device.getConPool().getFTClient()){
			TrayRefList refList = new TrayRefList();
			refList.setTrayRef(trayRefs.toArray(new String[trayRefs.size()]));

			ReturnCode result = (ReturnCode) ftClient.call("startTrayIdentification", refList);
			if (result != ReturnCode.ok){
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
	}

	/**
	 * Start identification on storage array.
	 * @throws Exception
	 */
	public void startStorageArrayIdentification() throws Exception {
		try(FTClient ftClient = device.getConPool().getFTClient()){
			// A null argument is passed because this remote function takes no parameters.
			ReturnCode result = (ReturnCode) ftClient.call("startSAIdentification", null);
			if (result != ReturnCode.ok){
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
	}

	/**
	 * Stops identfication on all components.
	 * @throws Exception
	 */
	public void stopIdentification() throws Exception{

		try(FTClient ftClient = device.getConPool().getFTClient()){
			//This function requires no params.
			ReturnCode result = (ReturnCode) ftClient.call("stopIdentification", null);
			if (result != ReturnCode.ok){
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
	}

	/**
	 * Identify single volume group by identifying its drives.
	 * @param volGroupRef
	 * @throws Exception
	 */
	public void startVolumeGroupIdentification(String volGroupRef) throws Exception{

		// The graph's array is cast to the extended type, so the lookup depends on the graph
		// holding VolumeGroupEx instances.
		VolumeGroupEx foundVg = null;
		for (VolumeGroupEx vg : (VolumeGroupEx[]) device.getGraph().getVolumeGroup()){
			// Either the reference or the world wide name is accepted, and the first group
			// matching either one wins.
			if ((vg.getVolumeGroupRef().equals(volGroupRef)) || (vg.getWorldWideName().equals(volGroupRef))){ //if searching for world wide name instead of reference
				foundVg = vg;
				break;
			}
		}

		// An unknown group raises an invalid-reference error here; without it the drive scan below
		// would dereference a null group.
		if (foundVg == null){
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, "VolumeGroup", volGroupRef);
		}

		List<String> driveRefs = new ArrayList<String>();
		for (Drive d : device.getGraph().getDrive()){
			// Drives are collected by their current volume group. They are then filtered by status
			// in startDriveIdentification, so removed or unresponsive members are skipped.
			if (d.getCurrentVolumeGroupRef().equals(foundVg.getVolumeGroupRef())){
				driveRefs.add(d.getDriveRef());
			}
		}

        startDriveIdentification(driveRefs);
	}

	/**
	 * Identifies volumes by identifying the drives of their volume groups.
	 * @param volRefs
	 * @throws Exception
	 */
	public void startVolumeIdentification(List<String> volRefs) throws Exception{

		// Two volumes in the same group add one entry, so that group is identified only once.
		Set<String> groupRefs = new HashSet<String>(); //Use a set to guarantee unique volume groups.

		for (String volRef : volRefs){
			// Only the first standard volume with a matching reference is used, and the loop stops
			// there.
			for (VolumeEx v : (VolumeEx[]) device.getGraph().getVolume()){
				if (v.getVolumeRef().equals(volRef)){
					groupRefs.add(v.getVolumeGroupRef());
					break;
				}
			}
			//also check thin volumes
			for (ThinVolumeEx t : (ThinVolumeEx[]) device.getGraph().getHighLevelVolBundle().getThinVolume()){
				if (t.getId().equals(volRef)){
					groupRefs.add(t.getVolumeGroupRef());
				}
			}
		}

		// Each group is looked up again by reference and gets its own drive identification call.
		// An empty or entirely unknown volume list makes no remote calls.
		for (String vg : groupRefs){
			startVolumeGroupIdentification(vg);
		}
	}

	/**
	 * Get list of product capabilities for controller.
	 * @return
	 * @throws Exception
	 */
	public List<ProductCapability> getProductCapabilities() throws Exception {
		List<ProductCapability> ret;
		try(FTClient ftClient = device.getConPool().getFTClient()){
			//This function requires no params.
			ProductCapabilityList result = (ProductCapabilityList) ftClient.call("getProductCapabilities", null);
            // A null reply is reported as object not found rather than as an empty list.
            if (result == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
            }
			// A reply with no capability array gives an empty list. Otherwise Arrays.asList
			// returns a fixed-size view of the reply's array.
			ret = (result.getProductCapabilities() != null) ? Arrays.asList(result.getProductCapabilities()) : new ArrayList<ProductCapability>();
		}
		return ret;
	}

	/**
	 * Change the array name.
	 * @param name
	 * @throws Exception
	 */
	public void setStorageArrayName(String name) throws Exception {

		try(FTClient ftClient = device.getConPool().getFTClient()){
			ReturnCode result = (ReturnCode) ftClient.call("setSAUserLabel", name);
			if (result != ReturnCode.ok){
				SanModelException.makeAndThrowSymbolException(result);
			}
			// Waiting for the update means the cached graph shows the new name by the time this
			// method returns.
			device.requestAndWaitForUpdate();
		}
	}

    /**
     * Change the controller's remote access property.
     * @param controllerRef controller
     * @param enableRemoteAccess value of the controller's "remote access enabled" flag.
     * @throws Exception
     */
    public void setControllerRemoteAccess(String controllerRef, boolean enableRemoteAccess) throws Exception {
        // Controller properties are passed as arrays of zero or one element. Here only
        // remoteAccessEnabled holds a value, and both default router address arrays are sent
        // empty.
        final ControllerPropertiesUpdateDescriptor desc = new ControllerPropertiesUpdateDescriptor();
        desc.setController(controllerRef);
        ControllerChangeableProperties properties = new ControllerChangeableProperties();
        properties.setIpv4DefaultRouterAddress(new String[0]);
        properties.setIpv6DefaultRouterAddress(new IpV6AddressData[0]);
        properties.setRemoteAccessEnabled(new boolean[]{enableRemoteAccess});
        desc.setSettings(properties);

        // This method borrows its client through the superclass and checks the result there,
        // rather than going to the connection pool directly.
        try(final FTClient ftClient = getClient()){
            checkResult((ReturnCode) ftClient.call("setControllerProperties", desc));
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Change the controller's default IPv4 and IPv6 gateway address.
     * @param controllerRef controller
     * @param ipv4GatewayAddressOption option of ipv4 default gateway
     * @param ipv6GatewayAddressOption option of ipv6 default gateway
     * @throws Exception
     */
    public void setControllerGateway(String controllerRef, Optional<String> ipv4GatewayAddressOption, Optional<String> ipv6GatewayAddressOption) throws Exception {
        final ControllerPropertiesUpdateDescriptor desc = new ControllerPropertiesUpdateDescriptor();
        desc.setController(controllerRef);
        ControllerChangeableProperties properties = new ControllerChangeableProperties();
        // An absent IPv4 gateway becomes an empty array, and a present one becomes a one-element
        // array holding that address.
        properties.setIpv4DefaultRouterAddress(ipv4GatewayAddressOption.isPresent() ? new String[]{ipv4GatewayAddressOption.get()} : new String[0]);
        if (!ipv6GatewayAddressOption.isPresent()) {
            properties.setIpv6DefaultRouterAddress(new IpV6AddressData[0]);
        } else {
            // The IPv6 gateway is wrapped as an address entry of router type whose router state is
            // given as unknown.
            IpV6AddressData newDefaultAddr = new IpV6AddressData();
            newDefaultAddr.setAddress(ipv6GatewayAddressOption.get());
            IpV6AddressState addrState = new IpV6AddressState();
            addrState.setAddressType(IpV6AddressType.typeRouter);
            addrState.setRouterAddressState(IpV6RouterAddressState.unknown);
            newDefaultAddr.setAddressState(addrState);
            properties.setIpv6DefaultRouterAddress(new IpV6AddressData[]{newDefaultAddr});
        }
        // Remote access is sent as an empty array, so this request carries only the gateway
        // values.
        properties.setRemoteAccessEnabled(new boolean[0]);
        desc.setSettings(properties);

        // Send the request through the other controller when there is one
        Optional<String> alternateCtrlResult = getAlternateControllerRef(controllerRef);
        // When no alternate controller exists, the pool's default client is used instead.
        try(final FTClient ftClient = alternateCtrlResult.isPresent() ? device.getConPool().getFTClient(alternateCtrlResult.get()) : device.getConPool().getFTClient()) {
            // The reconfigured controller may stop responding, so limit the retries
            ftClient.setRetryCount(5);
            checkResult((ReturnCode) ftClient.call("setControllerProperties", desc));
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Change the settings of a controller's ethernet interface.
     *
     * @param controllerRef              controller
     * @param req
     * @throws Exception
     */
    public void configureEthernetInterface(String controllerRef, ManagementConfigurationRequest req) throws Exception {
        final EthernetInterfacePropertiesUpdateDescriptor desc = new EthernetInterfacePropertiesUpdateDescriptor();
        desc.setEthernetInterface(req.interfaceRef);
        EthernetInterfaceChangeableProperties props = new EthernetInterfaceChangeableProperties();
        props.setConfiguredSpeedSetting(req.speedSetting != null ? new EthernetSpeedSetting[]{req.speedSetting} : new EthernetSpeedSetting[0]);
        props.setInterfaceName(req.interfaceName != null ? new String[]{req.interfaceName} : new String[0]);
        props.setIpv4Enabled(req.ipv4Enabled != null ? new boolean[]{req.ipv4Enabled} : new boolean[0]);
        props.setIpv4Address(req.ipv4Address != null ? new String[]{req.ipv4Address} : new String[0]);
        props.setIpv4SubnetMask(req.ipv4SubnetMask != null ? new String[]{req.ipv4SubnetMask} : new String[0]);
        props.setIpv4AddressConfigMethod(req.ipv4AddressConfigMethod != null ? new IpV4ConfigMethod[]{req.ipv4AddressConfigMethod} : new IpV4ConfigMethod[0]);
        props.setIpv6Enabled(req.ipv6Enabled != null ? new boolean[]{req.ipv6Enabled} : new boolean[0]);
        props.setIpv6AddressConfigMethod(req.ipv6AddressConfigMethod != null ? new IpV6ConfigMethod[]{req.ipv6AddressConfigMethod} : new IpV6ConfigMethod[0]);

        if (req.ipv6StaticRoutableAddress != null) {
            // All colons are removed before the address is stored, so fe80::1 is sent as fe801.
            String addr = req.ipv6StaticRoutableAddress.replaceAll(":", "");
            IpV6AddressData newAddress = new IpV6AddressData();
            newAddress.setAddress(addr);
            IpV6AddressState addressState = new IpV6AddressState();
            addressState.setAddressType(IpV6AddressType.typeInterface);
            addressState.setRouterAddressState(IpV6RouterAddressState.__UNDEFINED);
            // The new static address is marked as an interface address in the acquiring state,
            // with its router state left undefined.
            addressState.setInterfaceAddressState(IpConfigState.acquiring);
            newAddress.setAddressState(addressState);
            props.setIpv6PortStaticRoutableAddress(new IpV6AddressData[]{newAddress});
        } else {
            props.setIpv6PortStaticRoutableAddress(new IpV6AddressData[0]);
        }

        // The local address is built the same way as the static routable address, including the
        // removal of colons.
        if (req.ipv6LocalAddress != null) {
            String addr = req.ipv6LocalAddress.replaceAll(":", "");
            IpV6AddressData newAddress = new IpV6AddressData();
            newAddress.setAddress(addr);
            IpV6AddressState addressState = new IpV6AddressState();
            addressState.setAddressType(IpV6AddressType.typeInterface);
            addressState.setRouterAddressState(IpV6RouterAddressState.__UNDEFINED);
            addressState.setInterfaceAddressState(IpConfigState.acquiring);
            newAddress.setAddressState(addressState);
            props.setIpv6LocalAddress(new IpV6AddressData[]{newAddress});
        } else {
            props.setIpv6LocalAddress(new IpV6AddressData[0]);
        }

        desc.setSettings(props);

        // Send the request through the other controller when there is one
        Optional<String> alternateCtrlResult = getAlternateControllerRef(controllerRef);
        // The interface is reconfigured through the other controller when there is one, otherwise
        // through the pool's default client.
        try(final FTClient ftClient = alternateCtrlResult.isPresent() ? device.getConPool().getFTClient(alternateCtrlResult.get()) : device.getConPool().getFTClient()) {
            // The reconfigured controller may stop responding, so limit the retries
            ftClient.setRetryCount(5);
            checkResult((ReturnCode) ftClient.call("setEthernetInterfaceProperties", desc));
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Returns absent for a simplex configuration. Otherwise it returns the first controller in the
     * graph whose reference differs from the given one. If the graph lists no other controller,
     * the result is absent as well.
     */
    private Optional<String> getAlternateControllerRef(String controllerRef) {
        String result = null;
        if (!CommonFunctions.isSimplexConfiguration(device.getGraph())) {
            for (Controller ctrl : device.getGraph().getController()) {
                if (!ctrl.getControllerRef().equals(controllerRef)) {
                    result = ctrl.getControllerRef();
                    break;
                }
            }
        }
        return Optional.fromNullable(result);
    }

	/**
	 * Validate configured password with array.
	 * @throws Exception
	 */
	public void validatePassword() throws Exception{
		try(FTClient ftClient = device.getConPool().getFTClient()){
			ReturnCode ret = (ReturnCode) ftClient.call("validatePassword", null);

			// The stored password status changes only for ok or authFailPassword, and any other
			// return code leaves it as it was.
			if (ret == ReturnCode.ok){
				device.setPasswordStatus(PasswordStatus.valid);
			}else if (ret == ReturnCode.authFailPassword){
				device.setPasswordStatus(PasswordStatus.invalid);
			}
            // The status is recorded before this check, so a rejected password is saved as invalid
            // and still raises an exception.
            checkResult(ret);
		}
	}

}
