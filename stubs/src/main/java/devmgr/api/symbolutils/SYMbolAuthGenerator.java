// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbolutils;

import devmgr.api.rpc.RPCAuthGenerator;
import devmgr.api.rpc.protocol.RPCAuthType;
import devmgr.api.rpc.protocol.RPCOpaqueAuth;
import devmgr.api.runtime.EncodeException;
import devmgr.api.runtime.XdrEncoder;
import devmgr.api.runtime.XdrMessage;
import devmgr.api.symbol.SAIdentifier;
import devmgr.api.symbol.SYMbolAPI;
import devmgr.api.symbol.SYMbolAuthentication;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SYMbol credential (flavour AUTH_SYMBOL): its body is an XDR SYMbolAuthentication holding the client's IPv4
 * address, the array's id, the config generation the client knows and a 32-byte digest. The initial credential
 * has a digest of zeros; the final one has HMAC-SHA256, keyed with SHA-256 of the UTF-8 password, over the whole
 * call message (RPC header with the initial credential, then the arguments). Both have the same length, so the
 * array recomputes the digest from what it received, and reads the generation to tell a stale one apart.
 */
public class SYMbolAuthGenerator implements RPCAuthGenerator {
    static final int DIGEST_LENGTH = 32;

    private final SYMbolAPI api;
    private final int clientIp;
    private final SAIdentifier saId;
    private String password = "";
    private long configGeneration;

    public SYMbolAuthGenerator(SYMbolAPI api, InetAddress client, SAIdentifier saId) {
        this.api = api;
        this.clientIp = ipv4(client);
        this.saId = saId;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public void setConfigGeneration(long configGeneration) {
        this.configGeneration = configGeneration;
    }

    @Override
    public RPCOpaqueAuth getInitialAuthData() {
        return credential(new byte[DIGEST_LENGTH]);
    }

    @Override
    public RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth initial, XdrMessage encodedCall) {
        return credential(hmac(password, encodedCall.toByteArray()));
    }

    private RPCOpaqueAuth credential(byte[] digest) {
        SYMbolAuthentication auth = new SYMbolAuthentication();
        auth.setClientIp(clientIp);
        auth.setSaId(saId);
        auth.setConfigGeneration(configGeneration);
        auth.setDigest(ByteUtils.getHexString(digest));
        XdrEncoder encoder = new XdrEncoder();
        try {
            encoder.encode(auth, api.getTypeSpec(SYMbolAuthentication.class));
        } catch (EncodeException e) {
            throw new IllegalStateException(e);
        }
        RPCOpaqueAuth ret = new RPCOpaqueAuth();
        ret.setType(RPCAuthType.AUTH_SYMBOL);
        ret.setInfo(ByteUtils.getHexString(encoder.getMessage().toByteArray()));
        return ret;
    }

    /** HMAC-SHA256 of the data, keyed with SHA-256 of the UTF-8 password. */
    static byte[] hmac(String password, byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address as a big-endian int (the last four bytes of an IPv6 address); 0 for none. */
    private static int ipv4(InetAddress address) {
        if (address == null) {
            return 0;
        }
        byte[] b = address.getAddress();
        int n = b.length;
        return (b[n - 4] & 0xFF) << 24 | (b[n - 3] & 0xFF) << 16 | (b[n - 2] & 0xFF) << 8 | (b[n - 1] & 0xFF);
    }
}
