// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.EthernetInterface;

public class ManagementInterface extends EthernetInterface implements Comparable<ManagementInterface> {
    /** Orders by interface ref, so lists built from the graph come out the same each time. */
    @Override
    public int compareTo(ManagementInterface o) {
        return String.valueOf(getInterfaceRef()).compareTo(String.valueOf(o.getInterfaceRef()));
    }
}
