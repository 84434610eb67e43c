/*
 * Exposes software-update control over JMS. Each handler opens a session on the shared broker
 * connection and sends a text message to the update request queue, tagged with a msgtype property
 * and a fresh random correlation id. Download and reload then close the session and return that id
 * at once, so callers can match later status events. The version query also listens on the
 * response queue for replies carrying the same id. It waits for two replies, one filling current
 * versions and one filling staged versions, and fails with a timeout after two minutes.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.eventmgr.MessageBrokerClient;
import com.ni.eseries.aa.devicemgt.model.SoftwareVersion;
import com.ni.eseries.aa.devicemgt.model.SoftwareVersions;
import com.ni.eseries.aa.devicemgt.model.UpgradeManagerResponse;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import devmgr.api.model.ContainerMessageTypes;

import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Api(
        value = "v2/upgrade",
        description = "Controls updates to the installed software.  Specifically the "
                + "REST API endpoints under /devmgr"
)
@Path("/upgrade")
public class UpgradeImpl {
    
    /**
     * Request queue that every handler sends to; the msgtype string property tells the receiver
     * which operation is wanted.
     */
    public static final String UPDATE_QUEUE_REQ = "update-queue-req";
    /**
     * Reply queue, read only by handleGet, where version replies arrive tagged with the request's
     * correlation id.
     */
    public static final String UPDATE_QUEUE_RESP = "update-queue-resp";
    
    @ApiOperation(
            value = "Starts a download of software updates from the update server "
                    + "to the staging area.<br> "
                    + " This operation runs asynchronously.  A set of events are "
                    + "posted to the event queue devmgr/v2/events that indicate the "
                    + "status of the process ",
            response = UpgradeManagerResponse.class
    )
    @POST
    @Path("/download")
    @Produces(MediaType.APPLICATION_JSON)
    public UpgradeManagerResponse startDownload(@QueryParam("force") String force)
            throws Exception {
        
        MessageBrokerClient instance = MessageBrokerClient.getInstance();
        
        Session session = instance.getConnection().createSession(false,
                Session.AUTO_ACKNOWLEDGE);
        Queue req = session.createQueue(UPDATE_QUEUE_REQ);
        
        // A fresh UUID per call, so replies and events for this request can be told apart from
        // those of concurrent requests.
        String corlId = UUID.randomUUID().toString();
        
        MessageProducer producer = session.createProducer(req);
        TextMessage textMessage = session.createTextMessage();
        textMessage.setJMSCorrelationID(corlId);
        // The force query parameter is sent as the message body as given; when it is absent, the
        // body text is null.
        textMessage.setText(force);
        textMessage.setStringProperty("msgtype",
                ContainerMessageTypes.upgradeDownload.name());
        
        producer.send(textMessage);
        producer.close();
        session.close();
        
        // Only the correlation id is returned; the download itself is not awaited.
        UpgradeManagerResponse ret = new UpgradeManagerResponse(corlId);
        return ret;
        
    }
    
    @ApiOperation(
            value = "Starts a reload of the software.  If any updates are downloaded, "
                    + "they will be loaded.<br>  This operation  runs asynchronously.  "
                    + "A set of events are posted to the event queue devmgr/v2/events "
                    + "that indicate the status of the process ",
            response = UpgradeManagerResponse.class
    )
    @Path("/reload")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public UpgradeManagerResponse reload() throws Exception {
        
        MessageBrokerClient instance = MessageBrokerClient.getInstance();
        
        Session session = instance.getConnection().createSession(false,
                Session.AUTO_ACKNOWLEDGE);
        Queue req = session.createQueue(UPDATE_QUEUE_REQ);
        
        String corlId = UUID.randomUUID().toString();
        
        MessageProducer producer = session.createProducer(req);
        TextMessage textMessage = session.createTextMessage();
        textMessage.setJMSCorrelationID(corlId);
        // Reload carries no body, only its msgtype.
        textMessage.setStringProperty("msgtype",
                ContainerMessageTypes.reload.name());
        
        producer.send(textMessage);
        producer.close();
        session.close();
        
        UpgradeManagerResponse ret = new UpgradeManagerResponse(corlId);
        return ret;
    }
    
    @ApiOperation(
            value = "This operation returns version information for the software that "
                    + "is currently running (same as /utils/about) and the version of "
                    + "any staged updates.  If there are no updates, the array of "
                    + "version data is empty.   ",
            response = SoftwareVersions.class
    )
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public SoftwareVersions handleGet() throws Exception {
        
        MessageBrokerClient instance = MessageBrokerClient.getInstance();
        Session session = instance.getConnection().createSession(false,
                Session.AUTO_ACKNOWLEDGE);
        Queue req = session.createQueue(UPDATE_QUEUE_REQ);
        
        String corlId = UUID.randomUUID().toString();
        
        Queue resp = session.createQueue(UPDATE_QUEUE_RESP);
        // The consumer is created and its listener set before the request is sent, so a fast reply
        // is not missed; the selector keeps only replies with this request's correlation id.
        MessageConsumer consumer = session.createConsumer(resp,
                "JMSCorrelationID='" + corlId + "'");
        
        // one reply for the current versions and one for the staged versions
        final CountDownLatch latch = new CountDownLatch(2);
        // Final so the listener can fill it; the listener fills it while this thread waits on the
        // latch.
        final SoftwareVersions ret = new SoftwareVersions();
        consumer.setMessageListener(new MessageListener() {
            
            @Override
            public void onMessage(Message message) {
                try {
                    // A versionset of "staged" routes entries to the staged list; any other value,
                    // including none, routes them to the current list.
                    String type = message.getStringProperty("versionset");
                    MapMessage mapMessage = (MapMessage) message;
                    // Each map entry is a name and a version string; for example, an entry "web"
                    // with value "1.2" becomes SoftwareVersion("web", "1.2").
                    Enumeration propertyNames = mapMessage.getMapNames();
                    while (propertyNames.hasMoreElements()) {
                        String context = (String) propertyNames.nextElement();
                        String version = mapMessage.getString(context);
                        SoftwareVersion v = new SoftwareVersion(context, version);
                        if ("staged".equals(type)) {
                            ret.getStagedVersions().add(v);
                        } else {
                            ret.getCurrentVersions().add(v);
                        }
                    }
                } catch (Throwable t) {
                    // a malformed reply is skipped
                } finally {
                    // Counted down in finally, so a reply that fails to parse still counts as one
                    // of the two awaited; two such replies release the wait with lists left
                    // partial or empty.
                    latch.countDown();
                }
            }
        });
        MessageProducer producer = session.createProducer(req);
        TextMessage textMessage = session.createTextMessage();
        textMessage.setJMSCorrelationID(corlId);
        textMessage.setStringProperty("msgtype",
                ContainerMessageTypes.getVersions.name());
        
        producer.send(textMessage);
        // Returns false when fewer than two replies arrive within two minutes; the producer and
        // session are closed before that result is checked.
        boolean await = latch.await(2, TimeUnit.MINUTES);
        producer.close();
        session.close();
        
        if (!await) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.timeout,
                    null);
        }
        return ret;
    }
}
