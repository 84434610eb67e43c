// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.FibreInterface;

public class FibreInterfacePort extends FibreInterface implements HostInterfacePort {
    /** The port's WWN as colon-separated byte pairs (20:00:...). */
    @Override
    public String getNiceAddressId() {
        String wwn = getPortName();
        if (wwn == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wwn.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(wwn, i, Math.min(i + 2, wwn.length()));
        }
        return sb.toString();
    }
}
