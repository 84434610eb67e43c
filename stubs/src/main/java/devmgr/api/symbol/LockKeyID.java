// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class LockKeyID implements Serializable {
    private String lockKeyIDRef;

    public String getLockKeyIDRef() {
        return lockKeyIDRef;
    }

    public void setLockKeyIDRef(String lockKeyIDRef) {
        this.lockKeyIDRef = lockKeyIDRef;
    }
}
