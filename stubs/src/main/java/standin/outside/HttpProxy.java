// Stand-in for the HTTP proxy between this web service and the ASUP server: Jetty's ConnectHandler opens the
// tunnels that HTTPMessageInvoker asks for with CONNECT, asking for a user and password when it has them.
package standin.outside;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.proxy.ConnectHandler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/** A tunnelling proxy on one address and port; {@link #getTunnels} lists the targets it connected to. */
public final class HttpProxy {
    private static final Logger log = Logger.getLogger(HttpProxy.class.getName());

    private final Server server;
    private final List<String> tunnels = Collections.synchronizedList(new ArrayList<>());

    /** @param credentials "user:password" that a request must carry in Proxy-Authorization, or null for none */
    public HttpProxy(String host, int port, String credentials) {
        server = new Server(new InetSocketAddress(host, port));
        server.setHandler(new ConnectHandler() {
            @Override
            protected boolean handleAuthentication(HttpServletRequest request, HttpServletResponse response, String address) {
                // The header must equal "Basic <base64>" exactly, so a scheme spelt in another
                // case is refused, although HTTP authentication schemes are case-insensitive.
                return credentials == null || ("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()))
                        .equals(request.getHeader("Proxy-Authorization"));
            }

            @Override
            protected void handleConnect(Request baseRequest, HttpServletRequest request, HttpServletResponse response,
                    String serverAddress) {
                log.info("CONNECT " + serverAddress);
                tunnels.add(serverAddress);
                super.handleConnect(baseRequest, request, response, serverAddress);
            }
        });
    }

    public HttpProxy start() throws Exception {
        server.start();
        log.info("HTTP proxy on " + server.getURI().getHost() + ":" + getPort());
        return this;
    }

    public int getPort() {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** The host:port of each tunnel asked for, in order (also the refused ones). */
    public List<String> getTunnels() {
        synchronized (tunnels) {
            return new ArrayList<>(tunnels);
        }
    }

    public void stop() throws Exception {
        server.stop();
    }
}
