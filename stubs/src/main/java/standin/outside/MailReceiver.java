// Stand-in for the mail server that ASUP sends its bundles to by SMTP: SubEtha SMTP receives the mails, and each
// one is written to a folder as it came.
package standin.outside;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import org.subethamail.smtp.RejectException;
import org.subethamail.smtp.server.SMTPServer;

/** A mail receiver on one address and port; every mail it takes becomes {@code <folder>/mail-N.eml}. */
public final class MailReceiver {
    private static final Logger log = Logger.getLogger(MailReceiver.class.getName());

    private final SMTPServer server;
    private final File folder;
    private final AtomicInteger count = new AtomicInteger();

    public MailReceiver(InetAddress address, int port, File folder) {
        this.folder = folder;
        folder.mkdirs();
        server = SMTPServer.port(port).bindAddress(address).messageHandler((context, from, to, data) -> {
            File mail = new File(folder, "mail-" + count.incrementAndGet() + ".eml");
            try {
                Files.write(mail.toPath(), data);
            } catch (IOException e) {
                throw new RejectException(451, "cannot keep the mail: " + e.getMessage());
            }
            log.info("mail from " + from + " to " + to + ", " + data.length + " bytes: " + mail);
        }).build();
    }

    public MailReceiver start() {
        server.start();
        log.info("mail receiver (SMTP) on " + server.getDisplayableLocalSocketAddress() + ", mails go to " + folder);
        return this;
    }

    public int getPort() {
        return server.getPortAllocated();
    }

    public void stop() {
        server.stop();
    }
}
