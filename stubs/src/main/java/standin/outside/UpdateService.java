// Stand-in for the software-update service of this web service's host: it takes the requests that UpgradeImpl puts
// on the JMS queue update-queue-req, answers the versions on update-queue-resp and reports the progress of a
// download or reload on the topic webserverevents, as EventQueue reads them.
package standin.outside;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Keeps the versions (component name to version) that run now and the ones staged by a download, and the ones
 * the update server offers. A download stages the offered versions when they differ from the running ones (or
 * always, when forced); a reload makes the staged versions the running ones.
 */
public final class UpdateService {
    private static final Logger log = Logger.getLogger(UpdateService.class.getName());

    private final Map<String, String> current;
    private final Map<String, String> offered;
    private final Map<String, String> staged = new LinkedHashMap<>();
    private final long stepMillis;
    private final Connection connection;
    /** Answers and progress are sent one at a time from this thread, on its own session. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Session out;

    /**
     * @param brokerUrl the broker of the web service, e.g. tcp://localhost:61616 (or failover:(...) to wait for it)
     * @param stepMillis the time between two progress reports
     */
    public UpdateService(String brokerUrl, Map<String, String> current, Map<String, String> offered, long stepMillis)
            throws JMSException {
        this.current = new LinkedHashMap<>(current);
        this.offered = new LinkedHashMap<>(offered);
        this.stepMillis = stepMillis;
        connection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
    }

    public UpdateService start() throws JMSException {
        connection.start();
        out = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        Session in = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        in.createConsumer(in.createQueue("update-queue-req")).setMessageListener(m -> worker.execute(() -> handle(m)));
        log.info("update service: running " + current + ", offered " + offered);
        return this;
    }

    public void stop() throws JMSException {
        worker.shutdownNow();
        connection.close();
    }

    private void handle(Message request) {
        try {
            String type = request.getStringProperty("msgtype");
            String id = request.getJMSCorrelationID();
            log.info("update service: " + type + " " + id);
            if ("getVersions".equals(type)) {
                reply(id, "current", current);
                reply(id, "staged", staged);
            } else if ("upgradeDownload".equals(type)) {
                boolean force = Boolean.parseBoolean(((TextMessage) request).getText());
                progress(type, id, "started", "Looking for updates");
                if (!force && offered.equals(current)) {
                    progress(type, id, "complete", "No updates: " + current + " is running");
                    return;
                }
                for (int percent = 25; percent < 100; percent += 25) {
                    Thread.sleep(stepMillis);
                    progress(type, id, "inProgress", "Downloading " + offered + ": " + percent + "%");
                }
                Thread.sleep(stepMillis);
                staged.clear();
                staged.putAll(offered);
                progress(type, id, "complete", "Staged " + staged);
            } else if ("reload".equals(type)) {
                progress(type, id, "started", null);
                Thread.sleep(stepMillis);
                current.putAll(staged);
                staged.clear();
                progress(type, id, "complete", "Running " + current);
            }
        } catch (JMSException | ClassCastException e) {
            log.log(Level.WARNING, "update service: cannot handle " + request, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void reply(String id, String versionSet, Map<String, String> versions) throws JMSException {
        MapMessage answer = out.createMapMessage();
        answer.setJMSCorrelationID(id);
        answer.setStringProperty("versionset", versionSet);
        for (Map.Entry<String, String> v : versions.entrySet()) {
            answer.setString(v.getKey(), v.getValue());
        }
        send(out.createQueue("update-queue-resp"), answer);
    }

    private void progress(String type, String id, String status, String text) throws JMSException {
        TextMessage event = out.createTextMessage(text);
        event.setJMSCorrelationID(id);
        event.setStringProperty("msgtype", type);
        event.setStringProperty("msgstatus", status);
        send(out.createTopic("webserverevents"), event);
        log.info("update service: " + type + " " + status + (text == null ? "" : ": " + text));
    }

    private void send(javax.jms.Destination to, Message message) throws JMSException {
        MessageProducer producer = out.createProducer(to);
        producer.send(message);
        producer.close();
    }
}
