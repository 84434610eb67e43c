// Stand-in for the SMS gateway's REST API that NotifierService posts its messages to (From, To and Body as a form,
// with basic auth): it takes each message, keeps it, and lists what it took on GET.
package standin.outside;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/** An SMS receiver on one address and port, at any path; {@link #getMessages} lists "To: Body" of each message. */
public final class SmsReceiver {
    private static final Logger log = Logger.getLogger(SmsReceiver.class.getName());

    private final HttpServer server;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public SmsReceiver(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
    }

    public SmsReceiver start() {
        server.start();
        log.info("SMS receiver on http://" + server.getAddress().getHostString() + ":" + getPort() + "/");
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<String> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    form.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            // Any Authorization header lets the message through here, whatever user and password
            // it carries; only a request without one gets 401, while a gateway using basic auth
            // rejects wrong credentials too.
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                status = 401;
                answer = "{\"message\":\"Authenticate\"}";
            } else if (form.get("To") == null || form.get("Body") == null) {
                status = 400;
                answer = "{\"message\":\"To and Body are required\"}";
            } else {
                String message = form.get("To") + ": " + form.get("Body");
                messages.add(message);
                log.info("SMS from " + form.get("From") + " to " + message);
                status = 201;
                answer = "{\"sid\":\"SM" + messages.size() + "\",\"status\":\"queued\"}";
            }
        } else {
            status = 200;
            answer = String.join("\n", getMessages()) + "\n";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
