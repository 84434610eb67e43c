// Stand-in for the dom0 download manager, which takes firmware packages for the embedded controller.
package standin.dom0;

import com.ni.eseries.aa.dom0com.FilePackagingConstants;
import com.ni.eseries.aa.dom0com.messages.DataTransferHeader;
import com.ni.eseries.aa.dom0com.messages.HelloResponse;
import com.ni.eseries.aa.dom0com.messages.InitiateDownloadResponse;
import com.ni.eseries.aa.dom0com.messages.StatusMessage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.codehaus.jackson.JsonNode;

/**
 * The download manager's side of the dom0com/messages protocol. On a command connection it answers "Hello" (protocol
 * version 1), "Initiate Download" (a data port of its own for the package, or operation_in_progress while another
 * package is on its way) and "Abort" (drops the package on its way), and takes the "status-update"s of the
 * controller's side. On the data port it takes one data-transfer-header, then the package: dataSize bytes, or up
 * to the end of the connection when the size is -1. It stores each package in its folder, keeps whether it is staged
 * (staged unset or true; otherwise it is loaded at once) and reports the transfer's status to the command
 * connection (transfer_success, or transfer_failed when fewer bytes came than the header said).
 */
public final class DownloadManager {
    private static final Logger log = Logger.getLogger(DownloadManager.class.getName());

    /** A package received. */
    public static final class Package {
        public final File file;
        public final String payloadType;
        public final long size;
        public final boolean staged;
        public final boolean complete;

        Package(File file, String payloadType, long size, boolean staged, boolean complete) {
            this.file = file;
            this.payloadType = payloadType;
            this.size = size;
            this.staged = staged;
            this.complete = complete;
        }
    }

    private final InetAddress address;
    private final ServerSocket command;
    private final File store;
    private final List<Package> packages = Collections.synchronizedList(new ArrayList<>());
    /** The data port of the package on its way, if any. */
    private ServerSocket transfer;

    DownloadManager(InetAddress address, int port, File store) throws IOException {
        this.address = address;
        this.store = store;
        store.mkdirs();
        command = new ServerSocket();
        command.bind(new InetSocketAddress(address, port));
        Dom0.serve(command, this::commands, "dom0 download manager");
        log.info("Download manager on " + address.getHostAddress() + ":" + port + ", packages to " + store);
    }

    /** The packages received, in order. */
    public List<Package> getPackages() {
        synchronized (packages) {
            return new ArrayList<>(packages);
        }
    }

    void stop() {
        Dom0.close(command);
        synchronized (this) {
            Dom0.close(transfer);
        }
    }

    private void commands(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        for (byte[] frame = Dom0.readFrame(in); frame != null; frame = Dom0.readFrame(in)) {
            JsonNode msg = Dom0.mapper.readTree(new String(frame, StandardCharsets.UTF_8));
            String name = msg.path("name").getValueAsText();
            log.info("Download manager got " + msg);
            if ("Hello".equalsIgnoreCase(name)) {
                HelloResponse r = new HelloResponse();
                r.version = FilePackagingConstants.protocolVersion;
                r.status = r.version.equals(msg.path("version").getValueAsText()) ? HelloResponse.StatusEnum.success
                        : HelloResponse.StatusEnum.invalid_version;
                send(socket, r);
            } else if ("Initiate Download".equalsIgnoreCase(name)) {
                send(socket, initiate(socket));
            } else if ("Abort".equalsIgnoreCase(name)) {
                synchronized (this) {
                    Dom0.close(transfer);
                    transfer = null;
                }
                send(socket, msg);
            }
        }
    }

    private synchronized InitiateDownloadResponse initiate(Socket socket) throws IOException {
        InitiateDownloadResponse r = new InitiateDownloadResponse();
        if (transfer != null) {
            r.status = InitiateDownloadResponse.StatusEnum.operation_in_progress;
            return r;
        }
        ServerSocket data = new ServerSocket();
        data.bind(new InetSocketAddress(address, 0));
        transfer = data;
        Thread t = new Thread(() -> receive(data, socket), "dom0 download manager data");
        t.setDaemon(true);
        t.start();
        r.status = InitiateDownloadResponse.StatusEnum.success;
        r.dataPort = data.getLocalPort();
        return r;
    }

    private void receive(ServerSocket data, Socket socket) {
        try (Socket s = data.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] frame = Dom0.readFrame(in);
            if (frame == null) {
                return;
            }
            DataTransferHeader header = Dom0.mapper.readValue(new String(frame, StandardCharsets.UTF_8),
                    DataTransferHeader.class);
            long expected = header.dataSize == null ? -1 : Long.parseLong(header.dataSize);
            boolean staged = !"false".equalsIgnoreCase(header.staged);
            File file = new File(store, "package-" + (packages.size() + 1) + "." + header.payloadType);
            long size = copy(in, file, expected);
            boolean complete = expected < 0 || size == expected;
            release(data); // the next package may come
            packages.add(new Package(file, String.valueOf(header.payloadType), size, staged, complete));
            log.info("Download manager stored " + size + " bytes (" + header.payloadType + ") in " + file + ": "
                    + (!complete ? "incomplete" : staged ? "staged" : "loaded at once"));
            StatusMessage status = new StatusMessage();
            status.name = "status-update";
            status.time = new SimpleDateFormat(FilePackagingConstants.dateFormat).format(new Date());
            status.statusIndicator = complete ? StatusMessage.StatusIndicatorEnum.transfer_success
                    : StatusMessage.StatusIndicatorEnum.transfer_failed;
            status.type = StatusMessage.TypeEnum.type_package;
            send(socket, status);
        } catch (IOException e) {
            log.info("Download manager data: " + e);
        } finally {
            release(data);
        }
    }

    private synchronized void release(ServerSocket data) {
        Dom0.close(data);
        if (transfer == data) {
            transfer = null;
        }
    }

    /** Copies the expected number of bytes (all there are when negative) into the file; the count copied. */
    private static long copy(InputStream in, File file, long expected) throws IOException {
        byte[] buf = new byte[FilePackagingConstants.xferBufferSize];
        long size = 0;
        try (OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((expected < 0 || size < expected)
                    && (n = in.read(buf, 0, expected < 0 ? buf.length : (int) Math.min(buf.length, expected - size))) > 0) {
                out.write(buf, 0, n);
                size += n;
            }
        }
        return size;
    }

    private static void send(Socket socket, Object msg) {
        try {
            synchronized (socket) {
                Dom0.writeFrame(socket, msg);
            }
        } catch (IOException e) {
            log.info("Download manager: the command connection has closed (" + e + ")");
        }
    }
}
