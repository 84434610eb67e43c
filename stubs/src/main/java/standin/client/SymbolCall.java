// Stand-in for a native SYMbol client: a management tool that calls one SYMbol procedure of an array (or of the
// embedded web service's SYMbol proxy) over the SYMbol client library, with the array password's credential.
package standin.client;

import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.SelectManager;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.runtime.EnumSpec;
import devmgr.api.runtime.StructSpec;
import devmgr.api.runtime.SubclassSpec;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.UnionSpec;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbolutils.SYMbolAuthGenerator;

import java.net.InetAddress;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * {@code SymbolCall <address> <password> <procedure> [argument as JSON]}: connects to the address at the SYMbol port
 * (2463, or the system property devmgr.symbol.port), calls the procedure and prints its result as JSON. A procedure
 * that needs authentication is called with the credential made from the password, the array's id and its config
 * generation, which it first reads with getObjectGraph, as a native client does.
 */
public final class SymbolCall {
    private static final ObjectMapper mapper = new ObjectMapper();

    private SymbolCall() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3 || args.length > 4) {
            System.err.println("usage: SymbolCall <address> <password> <procedure> [argument as JSON]");
            System.exit(2);
        }
        ProcTableEntry entry = NIORPCClient.api.getProcByName(args[2]);
        if (entry == null) {
            System.err.println("No such procedure: " + args[2]);
            System.exit(2);
        }
        Object arg = args.length == 4 ? mapper.readValue(args[3], javaType(entry.argType)) : null;
        SelectManager mgr = new SelectManager("SymbolCall");
        int status = 0;
        try (NIORPCClient client = new NIORPCClient(mgr)) {
            client.connect(InetAddress.getByName(args[0]));
            System.out.println(mapper.writeValueAsString(call(client, args[1], entry, arg)));
        } catch (Exception e) {
            System.out.println("Error: " + e);
            status = 1;
        } finally {
            mgr.stop();
        }
        System.exit(status);
    }

    /** Calls the procedure on the connected client, first with the password's credential if it needs one. */
    public static Object call(NIORPCClient client, String password, ProcTableEntry entry, Object arg) throws Exception {
        if (entry.requiresAuthentication) {
            ObjectBundle graph = (ObjectBundle) client.call("getObjectGraph", null);
            SYMbolAuthGenerator auth = new SYMbolAuthGenerator(NIORPCClient.api, client.getLocalAddress(),
                    graph.getSa().getSaData().getSaId());
            auth.setPassword(password);
            auth.setConfigGeneration(graph.getConfigGeneration());
            client.setAuthGenerator(auth);
        }
        return client.call(entry.procNumber, arg);
    }

    private static Class<?> javaType(TypeSpec t) {
        switch (t.typeCode) {
        case STRUCT:
            return ((StructSpec) t).cls;
        case ENUM:
            return ((EnumSpec) t).cls;
        case UNION:
            return ((UnionSpec) t).cls;
        case SUBCLASS:
            return ((SubclassSpec) t).cls;
        case INT:
            return Integer.class;
        case HYPER:
            return Long.class;
        case BOOL:
            return Boolean.class;
        default:
            return String.class;
        }
    }
}
