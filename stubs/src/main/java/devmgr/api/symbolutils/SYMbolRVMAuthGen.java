// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbolutils;

import devmgr.api.rpc.RPCError;
import devmgr.api.runtime.EncodeException;
import devmgr.api.runtime.XdrEncoder;
import devmgr.api.symbol.SAIdentifier;
import devmgr.api.symbol.SYMbolAPI;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Authenticators for remote mirroring: 32 bytes, HMAC-SHA256 keyed with SHA-256 of the UTF-8 password over
 * the kind ("array" or "mirror"), the XDR-encoded SAIdentifier, the config generation and the label or the remote
 * volume's WWN (strings as int length + UTF-8 bytes, the generation as 8 big-endian bytes).
 */
public final class SYMbolRVMAuthGen {

    private SYMbolRVMAuthGen() {
    }

    /** The authenticator for a remote array, by its label. */
    public static byte[] encodeRemoteAuthenticator(SYMbolAPI api, SAIdentifier saId, long cfgGen, String label,
            String password) throws RPCError {
        return digest(api, "array", saId, cfgGen, label, password);
    }

    /** The authenticator for a remote mirror, by the remote volume's WWN. */
    public static byte[] encodeRemoteAuthenticator(SYMbolAPI api, SAIdentifier saId, String password, long cfgGen,
            String remoteVolWwn) throws RPCError {
        return digest(api, "mirror", saId, cfgGen, remoteVolWwn, password);
    }

    private static byte[] digest(SYMbolAPI api, String kind, SAIdentifier saId, long cfgGen, String name,
            String password) throws RPCError {
        try {
            XdrEncoder id = new XdrEncoder();
            id.encode(saId, api.getTypeSpec(SAIdentifier.class));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            writeString(out, kind);
            out.write(id.getMessage().toByteArray());
            out.writeLong(cfgGen);
            writeString(out, name);
            return SYMbolAuthGenerator.hmac(password == null ? "" : password, bytes.toByteArray());
        } catch (EncodeException | IOException e) {
            throw new RPCError(RPCError.ErrorType.AUTH_ALGORITHM);
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }
}
