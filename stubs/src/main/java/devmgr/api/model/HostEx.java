// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.Host;

public class HostEx extends Host {
    public String getName() {
        return getLabel();
    }
}
