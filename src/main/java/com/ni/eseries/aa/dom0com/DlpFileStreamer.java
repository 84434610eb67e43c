/*
 * Sends a payload to a download server over two TCP connections. A command socket does a hello
 * handshake and an initiate-download exchange, and the reply names a data port. On that port a
 * second socket receives a data-transfer header, then the preamble, the header bytes and the rest
 * of the input stream. Every JSON message uses one frame: a 4-byte big-endian length followed by
 * the UTF-8 encoded JSON. Replies are read in the same frame.
 */
package com.ni.eseries.aa.dom0com;

import com.ni.eseries.aa.dom0com.messages.DataTransferHeader;
import com.ni.eseries.aa.dom0com.messages.HelloMsg;
import com.ni.eseries.aa.dom0com.messages.HelloResponse;
import com.ni.eseries.aa.dom0com.messages.InitiateDownload;
import com.ni.eseries.aa.dom0com.messages.InitiateDownloadResponse;
import com.ni.eseries.aa.restapi.ObjectMapperFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.NumberFormat;

import org.codehaus.jackson.map.ObjectMapper;

public class DlpFileStreamer {

    /**
     * Host name used for both the command connection and the data connection.
     */
    String server;
    private static Charset UTF8 = Charset.forName("UTF-8");

    final ObjectMapper mapper;

    public DlpFileStreamer(String server) {
        this.server = server;
        mapper =  ObjectMapperFactory.getObjectMapper();
    }
    
    /**
     * Uses the host from the dlm.server system property, or localhost when that property is unset.
     */
    public DlpFileStreamer() {
        this(System.getProperty("dlm.server", "localhost"));
    }

    public void streamBits(final byte[] preamble, final byte[] header, final InputStream restOfTheData, boolean stage) {
        byte[] buf = new byte[FilePackagingConstants.xferBufferSize];
        // The data socket is nested inside this block, so the command socket stays open for the
        // whole transfer and is closed after the data socket.
        try (Socket sock = new Socket(server, FilePackagingConstants.dlmgrCommandPort);) {
            HelloMsg inMsg = new HelloMsg("Hello", FilePackagingConstants.protocolVersion);
            HelloResponse resp = sendReceiveMessage(sock, inMsg, HelloResponse.class);
            // A non-success status stops the transfer before any download is started.
            if (resp.status != HelloResponse.StatusEnum.success) {
                throw new IOException("Illegal Hello message");
            }
            InitiateDownload startDLMsg = new InitiateDownload();
            InitiateDownloadResponse downloadResponse = sendReceiveMessage(sock, startDLMsg, InitiateDownloadResponse.class);

            // The data port is taken from the initiate-download reply, not from a constant.
            try(Socket streamSocket = new Socket(server,downloadResponse.dataPort)) {

                DataTransferHeader dtheader = new DataTransferHeader();
                // Hard-coded header values.
                dtheader.name       = "data-transfer-header";
                dtheader.dataSize    = "-1";
                dtheader.payloadType = DataTransferHeader.PayloadEnum.veos_dlp;
                dtheader.staged      = Boolean.toString(stage);

                OutputStream out = streamSocket.getOutputStream();
                // A null response class makes this a send-only frame, which is needed because the
                // raw bytes that follow share the stream; the header must go out before them.
                sendReceiveMessage(streamSocket, dtheader, null);

                out.write(preamble);
                out.write(header);
                
                int bytesRead = restOfTheData.read(buf);
                long debugTotalBitsOut = 0; // Track the bytes we've sent
                NumberFormat numberInstance = NumberFormat.getNumberInstance(); // For output formatting
                // Copies until read returns -1 at end of stream; each chunk is written as it is
                // read.
                while(bytesRead > 0) {
                    out.write(buf,0,bytesRead);
                    debugTotalBitsOut += bytesRead;
                    numberInstance.format(debugTotalBitsOut);
                    bytesRead = restOfTheData.read(buf);
                }
            }
        } catch (IOException e1) {
            // Failures are rethrown unchecked, so callers can tell a failed transfer from a completed
            // one.
            throw new RuntimeException(e1);
        }
    }


    /**
     * Serializes the message, writes one length-prefixed frame and, when respClass is non-null,
     * blocks for one framed reply and deserializes it into respClass.
     */
    public <M,R> R sendReceiveMessage(Socket sock, M msg, Class<R> respClass) throws IOException {
        R resp = null;
        // The wrappers are left unclosed, since closing a socket stream closes the socket, and
        // callers reuse it.
        DataInputStream input = new DataInputStream(sock.getInputStream());
        DataOutputStream output = new DataOutputStream(sock.getOutputStream());

        // get the message, prepend its length
        byte[] message = mapper.writeValueAsString(msg).getBytes(UTF8);
        ByteBuffer buf  = ByteBuffer.allocate(4 + message.length);
        buf.putInt(message.length);
        buf.put(message);
        buf.flip();

        // Just send the message
        output.write(buf.array());
        output.flush();

        if(respClass == null) {
            return null; // We don't expect a response.
        }

        // Begin to read the response
        int msgLen = input.readInt();
        // readInt can yield a negative value from malformed input, which would not be a usable
        // length.
        if (msgLen < 0) {
            throw new IOException("Invalid response length: " + msgLen);
        }

        byte[] respBytes = readBytes(input, msgLen);
        String respMsgString = new String(respBytes, UTF8);

        resp = mapper.readValue(respMsgString, respClass);
        return resp;
        
    }

    /**
     * Loops because a single read may return fewer bytes than asked; for len 20000 the reads are
     * 8192, 8192 and 3616. Returns an empty array for len 0.
     */
    private static byte[] readBytes(DataInputStream input, int len) throws IOException {
        byte[] chunk = new byte[8192];
        // Capacity is capped at 8192, so a large claimed length does not preallocate that much up
        // front.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.min(len, chunk.length));
        int remaining = len;
        while (remaining > 0) {
            int n = input.read(chunk, 0, Math.min(chunk.length, remaining));
            // The stream ended before len bytes arrived.
            if (n < 0) {
                throw new EOFException();
            }
            bytes.write(chunk, 0, n);
            remaining -= n;
        }
        return bytes.toByteArray();
    }
}
