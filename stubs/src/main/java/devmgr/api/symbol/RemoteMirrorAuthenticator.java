// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteMirrorAuthenticator implements Serializable {
    private long cfgGen;
    private String digest;

    public long getCfgGen() {
        return cfgGen;
    }

    public void setCfgGen(long cfgGen) {
        this.cfgGen = cfgGen;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
