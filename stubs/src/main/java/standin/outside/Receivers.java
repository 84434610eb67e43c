// Stand-in for the servers outside this web service that its jobs talk to: starts the mail receiver and the HTTP
// proxy of ASUP, the SMS receiver of the notifier and the software-update service, on this machine only.
package standin.outside;

import java.io.File;
import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Options, as arguments {@code --name=value}: {@code --host} (the address they listen on, default 127.0.0.1),
 * {@code --smtp-port} (2525), {@code --mail-dir} (target/mail), {@code --proxy-port} (3128), {@code --proxy-user}
 * ("user:password" the proxy asks for, default none), {@code --sms-port} (8025), {@code --broker} (the web
 * service's broker, default tcp://localhost:61616; the update service waits until it is up), {@code --version}
 * (the version running, default 1.0) and {@code --offered} (the version the update server offers, default 1.1).
 * They stop with the program.
 */
public final class Receivers {
    private static final Logger log = Logger.getLogger(Receivers.class.getName());

    private Receivers() {
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (!arg.startsWith("--") || eq < 0) {
                throw new IllegalArgumentException("not --name=value: " + arg);
            }
            o.put(arg.substring(2, eq), arg.substring(eq + 1));
        }
        String host = o.getOrDefault("host", "127.0.0.1");
        new MailReceiver(InetAddress.getByName(host), Integer.parseInt(o.getOrDefault("smtp-port", "2525")),
                new File(o.getOrDefault("mail-dir", "target/mail"))).start();
        new HttpProxy(host, Integer.parseInt(o.getOrDefault("proxy-port", "3128")), o.get("proxy-user")).start();
        new SmsReceiver(host, Integer.parseInt(o.getOrDefault("sms-port", "8025"))).start();
        String broker = o.getOrDefault("broker", "tcp://localhost:61616");
        log.info("update service: waiting for the broker at " + broker);
        new UpdateService("failover:(" + broker + ")", Collections.singletonMap("devmgr", o.getOrDefault("version", "1.0")),
                Collections.singletonMap("devmgr", o.getOrDefault("offered", "1.1")), 1000).start();
    }
}
