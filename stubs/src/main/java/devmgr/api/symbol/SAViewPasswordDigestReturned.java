// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SAViewPasswordDigestReturned implements Serializable {
    private ReturnCode returnCode;
    private SAViewPasswordDigest viewPasswordDigest;

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public SAViewPasswordDigest getViewPasswordDigest() {
        return viewPasswordDigest;
    }

    public void setViewPasswordDigest(SAViewPasswordDigest viewPasswordDigest) {
        this.viewPasswordDigest = viewPasswordDigest;
    }
}
