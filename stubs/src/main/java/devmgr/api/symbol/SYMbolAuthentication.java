// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

/**
 * The body of a SYMbol credential (see SYMbolAuthGenerator): the client's IPv4 address as an int, the array's
 * id, the config generation the client knows, and the digest (32 bytes as hex).
 */
public class SYMbolAuthentication implements Serializable {
    private int clientIp;
    private SAIdentifier saId;
    private long configGeneration;
    private String digest;

    public int getClientIp() {
        return clientIp;
    }

    public void setClientIp(int clientIp) {
        this.clientIp = clientIp;
    }

    public SAIdentifier getSaId() {
        return saId;
    }

    public void setSaId(SAIdentifier saId) {
        this.saId = saId;
    }

    public long getConfigGeneration() {
        return configGeneration;
    }

    public void setConfigGeneration(long configGeneration) {
        this.configGeneration = configGeneration;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
