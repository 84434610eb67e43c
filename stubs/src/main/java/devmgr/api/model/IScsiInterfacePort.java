// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.IscsiInterface;

public class IScsiInterfacePort extends IscsiInterface implements HostInterfacePort {
    /** The iSCSI target name (IQN) of the port. */
    @Override
    public String getNiceAddressId() {
        return getIqn();
    }
}
