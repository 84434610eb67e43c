// Stand-in for the storage arrays this web service manages: the settings of a controller's management ports.
package standin.array;

import devmgr.api.model.ManagementInterface;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerPropertiesUpdateDescriptor;
import devmgr.api.symbol.EthernetInterfaceChangeableProperties;
import devmgr.api.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import devmgr.api.symbol.NetInterfaceTypeData;
import devmgr.api.symbol.ReturnCode;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * setEthernetInterfaceProperties changes the port's addresses, config methods and enabled flags as the descriptor
 * says (a one-element array sets a property, an empty one leaves it); setControllerProperties checks the
 * controller and its default router addresses, which the object graph doesn't show. The controller keeps serving
 * on the address it started with.
 */
final class PortSettings implements Procedures.Domain {

    @Override
    public Object call(ArrayState array, int controller, ProcTableEntry entry, Object args) {
        switch (entry.procName) {
            case "setEthernetInterfaceProperties":
                return setPort(array, (EthernetInterfacePropertiesUpdateDescriptor) args);
            case "setControllerProperties": {
                ControllerPropertiesUpdateDescriptor d = (ControllerPropertiesUpdateDescriptor) args;
                if (array.findController(d.getController()) == null) {
                    return ReturnCode.illegalParam;
                }
                String[] routers = d.getSettings().getIpv4DefaultRouterAddress();
                return routers.length > 0 && ipv4(routers[0]) == null ? ReturnCode.illegalParam : ReturnCode.ok;
            }
            default:
                return Procedures.NOT_MINE;
        }
    }

    private static ReturnCode setPort(ArrayState array, EthernetInterfacePropertiesUpdateDescriptor d) {
        ManagementInterface port = null;
        for (Controller c : array.getObjectGraph().getController()) {
            for (NetInterfaceTypeData net : c.getNetInterfaces()) {
                if (net.getEthernet().getInterfaceRef().equalsIgnoreCase(d.getEthernetInterface())) {
                    port = net.getEthernet();
                }
            }
        }
        EthernetInterfaceChangeableProperties s = d.getSettings();
        InetAddress address = s.getIpv4Address().length > 0 ? ipv4(s.getIpv4Address()[0]) : null;
        if (port == null || s.getIpv4Address().length > 0 && address == null
                || s.getIpv4SubnetMask().length > 0 && ipv4(s.getIpv4SubnetMask()[0]) == null) {
            return ReturnCode.illegalParam;
        }
        if (address != null) {
            port.setIpv4Address(address.getHostAddress());
            port.setIp(ArrayState.ipv4(address));
        }
        if (s.getIpv4Enabled().length > 0) {
            port.setIpv4Enabled(s.getIpv4Enabled()[0]);
        }
        if (s.getIpv4AddressConfigMethod().length > 0) {
            port.setIpv4AddressConfigMethod(s.getIpv4AddressConfigMethod()[0]);
        }
        if (s.getIpv6Enabled().length > 0) {
            port.setIpv6Enabled(s.getIpv6Enabled()[0]);
        }
        if (s.getIpv6AddressConfigMethod().length > 0) {
            port.setIpv6AddressConfigMethod(s.getIpv6AddressConfigMethod()[0]);
        }
        if (s.getIpv6LocalAddress().length > 0) {
            port.setIpv6LocalAddress(s.getIpv6LocalAddress()[0]);
        }
        if (s.getIpv6PortStaticRoutableAddress().length > 0) {
            port.setIpv6PortStaticRoutableAddress(s.getIpv6PortStaticRoutableAddress()[0]);
        }
        array.changed();
        return ReturnCode.ok;
    }

    /** The dotted IPv4 address, or null when the text isn't one. */
    private static InetAddress ipv4(String text) {
        if (text == null || !text.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        String[] parts = text.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            int n = Integer.parseInt(parts[i]);
            if (n > 255) {
                return null;
            }
            b[i] = (byte) n;
        }
        try {
            return InetAddress.getByAddress(b);
        } catch (UnknownHostException e) {
            return null; // not reached: four bytes are an address
        }
    }
}
