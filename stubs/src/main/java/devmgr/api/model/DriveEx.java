// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.Drive;

public class DriveEx extends Drive implements Identifiable {
    @Override
    public String getId() {
        return getDriveRef();
    }
}
