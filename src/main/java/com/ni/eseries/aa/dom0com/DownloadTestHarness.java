/*
 * Runs a command-line test that sends a combined firmware bundle to a download manager over TCP.
 * main reads the -f path, and testFileUpload checks the file and parses its binary preamble and
 * property header. It then exchanges Hello and InitiateDownload messages on a command socket,
 * opens a listening socket served by a ReadEOSStream thread, and streams the whole file over a
 * separate data socket. Messages are JSON objects framed by a 4-byte big-endian length, written by
 * sendReceiveMessage and read by readInt and readMessageBytes. The command socket is shared by the
 * main and listener threads, and closeAll interrupts both threads and closes the sockets at the
 * end.
 */
package com.ni.eseries.aa.dom0com;

import com.ni.eseries.aa.devicemgt.internal.FixedLengthInputStream;
import com.ni.eseries.aa.devicemgt.model.HeaderProperties;
import com.ni.eseries.aa.dom0com.messages.AbortMsg;
import com.ni.eseries.aa.dom0com.messages.DataTransferHeader;
import com.ni.eseries.aa.dom0com.messages.HelloMsg;
import com.ni.eseries.aa.dom0com.messages.HelloResponse;
import com.ni.eseries.aa.dom0com.messages.InitiateDownload;
import com.ni.eseries.aa.dom0com.messages.InitiateDownloadResponse;
import com.ni.eseries.aa.dom0com.messages.StatusMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class DownloadTestHarness
{
    /**
     * Key of the header property map that holds, for each archive entry name, a pipe-separated
     * manifest entry read by getDisposition.
     */
    private final static String FILE_MANIFEST = "fileManifest";
    /**
     * The only preamble version processPreamble accepts; any other value read from bytes 16 to 19
     * throws.
     */
    private final static int HEADER_VERSION_4 = 4;

	
	/**
	 * processPreamble reads exactly 16 signature bytes, and this string is 16 characters long, so
	 * equals succeeds only when all 16 bytes match it with no padding.
	 */
	private static final String COMBINED_CONTENT = "combined_content";
    /**
     * Upper bound on each read in readMessageBytes and on its initial buffer capacity.
     */
    private static final int MAX_FW_CHUNK = 32768;
	private String m_FileName;
	/**
	 * Header length from the preamble; processHeader subtracts the preamble length from it, so the
	 * value counts from the start of the file.
	 */
	private int m_HeaderLength;
	/**
	 * Supplies DOMAIN_TYPES, getFileDisposition and sendChunk for the tar-entry path; it is
	 * static, so every harness instance shares it.
	 */
	private static FirmwareUpgradePlugin m_FirmwarePlugin;
	/**
	 * Staging buffer for processDownloadMgrInputFile, whose read block size equals this buffer's
	 * capacity; it must be assigned before that method runs.
	 */
	private ByteBuffer m_Buffer = null;
    private HeaderProperties m_HeaderProperties;
    /**
     * Stays -1 until processPreamble runs, then holds 24: 16 signature bytes, 4 version bytes and
     * 4 length bytes.
     */
    private int m_PreambleLength = -1;
    /**
     * Set by getDisposition to the four manifest fields of the tar entry being handled;
     * processFileEntries passes field 0 on as the EOS file name.
     */
    private List<String> m_CurrentFileManifestEntry = null;
	
    private static String m_PathToLibrary = null;
	private static ObjectMapper m_Mapper = new ObjectMapper();
    static {
        // NON_NULL drops fields left null from the JSON output, so a message carries only the
        // fields the code sets; an AbortMsg, for example, carries only its name.
        m_Mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    }
    /**
     * Command connection shared by two threads: the main thread uses it for the handshake, and
     * ReadEOSStream sends status updates on it and closes it when it finishes.
     */
    private Socket dlmCommandSocket;
    /**
     * Listening socket that performInitialHandshake creates on an ephemeral port; ReadEOSStream
     * accepts connections on it.
     */
    private ServerSocket m_ClientDataSock;
    /**
     * Host for both the command connection and the data connection.
     */
    private String m_DownloadManagerHost = "dom0-a";
    private Socket m_ClientEventSock;

	/**
	 * Data connection to the port returned in InitiateDownloadResponse; streamContent writes the
	 * bundle on it.
	 */
	private Socket m_DlmDataSock;
    private Charset m_UTF8 = Charset.forName("UTF-8");
    Thread m_ClientEventThread;
    Thread m_EOSStreamThread;
    
    Logger m_Logger = Logger.getLogger("DownloadTestHarness");
    
	/**
	 * Exits with -1 if any step throws and with 0 on success; printing the help text also exits
	 * with 0.
	 */
	public static void main(String[] args)
	{
		DownloadTestHarness cfwUpload = new DownloadTestHarness();
		
		cfwUpload.parseCmdLine(args);
		
		try
		{
			cfwUpload.testFileUpload();			
		}
		catch(Exception e)
		{
			System.out.printf("Error uploading file %s\n", e);
			e.printStackTrace();
			System.exit(-1);
		}
		
		System.exit(0);
	}
	
	public static void printHelp()
	{		
		String[] output = new String[] {
			"usage: java -cp . devmgr.cfwUpgrade.DownloadTestHarness -f <input-file> ",
			"  -f - the path to the cfw download file to process"
		};
		
		for(String s : output)
		{
			System.out.printf("%s\n", s);
		}
	}
	
	/**
	 * A later -f replaces an earlier one. A trailing -f with no value is ignored, which leaves
	 * m_FileName unset, and -h or -help exits at once, even after a valid -f.
	 */
	private void parseCmdLine(String[] args)
	{
		if(args.length == 0)
		{
			printHelp();
			System.exit(0);
		}
		
		for(int i = 0; i < args.length; ++i)
		{
			String arg = args[i];
			
			if(arg.equals("-f") && i + 1 < args.length)
			{
				m_FileName = args[i + 1];
			}
			
			if(arg.equals("-h") || arg.equals("-help"))
			{
				printHelp();
				System.exit(0);
			}
		}
	}
	
	
	/**
	 * The steps must run in this order: the preamble and header are parsed first, the handshake
	 * opens the sockets, and only then is the bundle streamed. A missing, unreadable or empty file
	 * throws before any socket is opened.
	 */
	void testFileUpload() throws Exception {
	    
        File f = new File(m_FileName);
        BufferedInputStream bis = null;
        boolean processFailed = false;
        
        if(!f.isFile())
        {
            throw new Exception("Input not a file");
        }
        
        if(!f.canRead())
        {
            throw new Exception("Unable to read input file");
        }
        
        if(f.length() == 0)
        {
            throw new Exception("Input file length is zero");
        }
        
        // This first stream is consumed only up to the end of the property header.
        bis = openInputStream(f);
        processHeaderEntries(bis);
        // then the whole package to the download manager
        performInitialHandshake();
        // Opening the file again gives a stream that starts at byte 0, so the download manager
        // receives the preamble, the header and the content, and the byte count matches the
        // dataSize sent from f.length().
        streamContent(openInputStream(f), f.length());
        closeAll();
	}
    
    /**
     * Interrupts the threads first, then closes each socket that exists and is still open. Any
     * exception is caught and ignored, and once one close throws, the closes after it do not run.
     */
    void closeAll()
    {
        shutDown();
        
        try {
            if (dlmCommandSocket != null && !dlmCommandSocket.isClosed()) {
                dlmCommandSocket.close();         
            }
            
            if (m_ClientDataSock != null && !m_ClientDataSock.isClosed()) {
                m_ClientDataSock.close();          
            }
            
            if (m_ClientEventSock != null && !m_ClientEventSock.isClosed()) {
                m_ClientEventSock.close();           
            }
            if (m_DlmDataSock != null && !m_DlmDataSock.isClosed()) {
                m_DlmDataSock.close();             
            }
        }
        catch (Exception e) {           
        }
    }
    
    /**
     * Returns null, after printing the exception, when Jackson cannot write the object.
     */
    String serializeObject(Object obj) {
        try {
            return(m_Mapper.writeValueAsString(obj));        
        }
        catch(IOException e) {
            System.out.printf("serializeObject exception: %s\n", e);
            return null;
        }
    }
    
    
    <T> T deserializeObject(byte[] input, Class clazz) {
        
        // The caller's target type is taken on trust through an unchecked cast, and a parse
        // failure is printed and yields null.
        T value  = null;
        try {
            
            value = (T)m_Mapper.readValue(input, clazz);
        }
        catch (IOException e) {
            System.out.printf("deserializeObject exception %s\n", e);  
        }
        return value;
    }
    
    
    /**
     * Sends the data-transfer header as one framed JSON message with no response expected, then
     * copies the raw file bytes with no framing. dataSize is the decimal length, so a 1000000-byte
     * file is announced as "1000000" and followed by exactly those bytes. Any exception is logged
     * and rethrown wrapped in a RuntimeException.
     */
    void streamContent(InputStream is, long length)
    {
        DataTransferHeader header = new DataTransferHeader();
        
        int bytesRead = 0;
        int bytesWritten = 0;
        byte[] xferBuf = new byte[FilePackagingConstants.xferBufferSize];
        
        header.name = "data-transfer-header";
        header.dataSize =  String.valueOf(length);
        header.payloadType = DataTransferHeader.PayloadEnum.veos_dlp;
        header.staged = "true";
        
       
       m_Logger.log(Level.INFO, "Sending bundle to download manager");
       
        try {
            DataOutputStream os = new DataOutputStream(m_DlmDataSock.getOutputStream());
            bytesWritten = 0;
            byte[] headerBytes = serializeObject(header).getBytes(m_UTF8);
            // With respNeeded false, sendReceiveMessage returns right after writing, so the raw
            // bytes follow the header frame directly.
            sendReceiveMessage(m_DlmDataSock, header, false, null);
            
            // The copy ends when read returns -1 at end of file.
            while ((bytesRead = is.read(xferBuf)) > 0) {
                
                os.write(xferBuf, 0, bytesRead);
                bytesWritten += bytesRead;
            }
            
            m_Logger.log(Level.INFO, "Wrote {0} bytes to download manager", bytesWritten);
            os.flush();
        }
        catch (Exception e) {
            
            m_Logger.log(Level.SEVERE, "Exception caught", e); 
            throw new RuntimeException(e);
        }        
    }
    
    void performInitialHandshake() throws Exception {
        
        HelloMsg hello = new HelloMsg();
        HelloResponse helloResp = new HelloResponse();
        // With retryCount 1, InitiateDownload is sent at most twice. After the first failure an
        // Abort is sent and counter becomes 1, which is not greater than 1, so the request is
        // retried. A second failure makes counter 2 and throws.
        int retryCount = 1;
               
        openDlmCommandSock();
        
        hello.name = "Hello";
        hello.version = FilePackagingConstants.protocolVersion;
        
        m_Logger.log(Level.INFO, "Sending hello message");
        helloResp = (HelloResponse)sendReceiveMessage(dlmCommandSocket, hello, true, HelloResponse.class);
        
        // The handshake fails when the status is not success or a version given differs (the
        // version is only set with invalid_version).
        if((helloResp.status != HelloResponse.StatusEnum.success) ||
           (helloResp.version != null && !helloResp.version.equalsIgnoreCase(FilePackagingConstants.protocolVersion))) {
            
            m_Logger.log(Level.SEVERE, "Illegal Hello message");
            throw new Exception("Hello message failure: " + helloResp.toString());
        }
        
        // the controller's side, on which the download manager hands on the controller's images
        m_ClientDataSock = new ServerSocket(0);
        // The thread starts only after the listening socket exists, because its run loop calls
        // accept on m_ClientDataSock straight away.
        startEOSStream();
        
        int counter = 0;
        InitiateDownloadResponse dlResponse;
        
        while (true) {
            
            InitiateDownload initiateDl = new InitiateDownload();
            m_Logger.log(Level.INFO, "Sending initiate download message");
            // A new request is built on each pass; because of NON_NULL, any field left null is not
            // included in the JSON.
            dlResponse = (InitiateDownloadResponse)sendReceiveMessage(dlmCommandSocket, initiateDl, true, InitiateDownloadResponse.class);
            if(dlResponse.status == InitiateDownloadResponse.StatusEnum.success) {
                break;
            }
            
            m_Logger.log(Level.SEVERE, "Non success response to initiate download %s", dlResponse.status);
            
            /*
             * send abort
             */
            AbortMsg abort = new AbortMsg();
            abort.name = "Abort";
            
            try {
                // The Abort expects a reply parsed as AbortMsg, and any failure in that exchange
                // is ignored before the retry check.
                sendReceiveMessage(dlmCommandSocket, abort, true, AbortMsg.class);
                
            }
            catch (Exception e){
                /*
                 * Message sent, assume it's aborting
                 */
            }
        
            if (++counter > retryCount) {
                throw new Exception("Unable to cancel in progress download");
            }
        }
        
        // The data port comes from the response that broke the loop, so the data socket is opened
        // only after a success status.
        openDlmDataSock(dlResponse.dataPort);
        m_Logger.info("Initial handshake complete");      
    }
    
    /**
     * Does nothing if a command socket was already created, even if that socket has since been
     * closed.
     */
    void openDlmCommandSock() throws UnknownHostException, IOException {
        
        if (dlmCommandSocket != null) {
            return;
        }
        
        dlmCommandSocket = new Socket(m_DownloadManagerHost, FilePackagingConstants.dlmgrCommandPort);
        m_Logger.log(Level.INFO, "Opened connection to DLM event port: {0}", FilePackagingConstants.dlmgrCommandPort); 
    }
    
    /**
     * Keeps an existing data socket and returns true in every case; the log line is written even
     * when no new socket is opened.
     */
    boolean openDlmDataSock(int dlmDataPort) throws UnknownHostException, IOException  {

         if (m_DlmDataSock == null) {
             
             m_DlmDataSock = new Socket(m_DownloadManagerHost, dlmDataPort);     
         }
        
         m_Logger.log(Level.INFO, "Opened connection to DLM data port: {0}", dlmDataPort);
         return true;
        
    }
    
    <M,R> R sendReceiveMessage(Socket sock, M msg, boolean respNeeded, Class respClass) throws Exception {

        // Frames the JSON of msg with its byte length, writes it, and when respNeeded is true
        // blocks until it reads one length-framed reply and parses it as respClass. Any exception
        // is logged and rethrown.
        int msgLen;
        R resp = null;
        
        // Sending on a closed socket is refused up front, for example after ReadEOSStream has
        // closed the command socket in its finally block.
        if (sock.isClosed()) {
            m_Logger.log(Level.SEVERE, "Can't send on closed socket, port: {0}", sock.getLocalPort());
            throw new Exception("Illegal closed socket");
        }
      
        try {
            
            DataInputStream is = new DataInputStream(sock.getInputStream());
            DataOutputStream os = new DataOutputStream(sock.getOutputStream());
            byte[] message;
            ByteBuffer buf;
            
            message = serializeObject(msg).getBytes(m_UTF8);
            
            // ByteBuffer writes the int big-endian, so 20 bytes of JSON produce a 24-byte frame
            // that begins 00 00 00 14.
            buf = ByteBuffer.allocate(4 + message.length);
            
            buf.putInt(message.length);
            buf.put(message);        
            
            /*
             * Print out the msg being sent   
             */
            String logMsg = new String(message);
            // The logged text is decoded with the platform default charset, not UTF-8, so it can
            // differ from the bytes sent when the JSON is not ASCII.
            m_Logger.log(Level.INFO, logMsg);
            
            // array() returns the whole backing array regardless of flip. That array holds exactly
            // the frame, because it was allocated at 4 plus the message length.
            buf.flip();
        
            os.write(buf.array());
            os.flush();
            
            if (!respNeeded) {
                return null;
            }
            
            // DataInputStream.readInt blocks until four bytes arrive and throws EOFException if
            // the stream ends first.
            msgLen = is.readInt();
            
            byte[] respBytes = readMessageBytes(is, msgLen);
            
            resp = deserializeObject(respBytes, respClass);
        }
        catch(Exception e){
            
            m_Logger.log(Level.SEVERE, "Error transacting message:", e);
            throw e;
        }
        finally {
            // Resets the read timeout to 0, which means no timeout, whether the exchange succeeded
            // or failed.
            sock.setSoTimeout(0);
        }
        
        return resp;

    }
    
	void startEOSStream() {
	    m_EOSStreamThread = new ReadEOSStream();
	    m_EOSStreamThread.start();
	}
	
    /**
     * Loops because one read can return fewer bytes than asked. A 70000-byte message takes at
     * least three reads of up to 32768, 32768 and 4464 bytes. A negative length throws, and a
     * length of zero returns an empty array.
     */
    private byte[] readMessageBytes(InputStream is, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid message length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, MAX_FW_CHUNK));
        byte[] chunk = new byte[MAX_FW_CHUNK];
        int remaining = length;
        while (remaining > 0) {
            int n = is.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n == -1) {
                throw new EOFException("Unexpected end of message stream");
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
	
    /**
     * Builds a big-endian int from four single-byte reads, so the bytes 00 00 01 00 give 256.
     * Returns -1 if the stream ends before four bytes or if an exception occurs, and logs only
     * exceptions that are not timeouts. A real length whose bytes are FF FF FF FF also reads as
     * -1.
     */
    int readInt(InputStream is) {
        
        int ret = -1;
        byte[] data = new byte[4];
        int idx = 0;
        
        try {
            
            while (idx <= 3) {
                
               int val = is.read();
               
               if (val == -1) {
                   /*
                    * end of stream
                    */
                   return ret;
               }
               
               data[idx++] = (byte)val;
            }
            
            ret = ByteBuffer.wrap(data).getInt();
            return ret;
        }
        catch (Exception e) {
                if (!(e instanceof SocketTimeoutException)) {
                    m_Logger.log(Level.SEVERE, "Exception reading message length", e);
                }
            }
        
        return ret;
    }
    
    /**
     * Serves the listening socket: it accepts a connection, then repeatedly reads a framed
     * DataTransferHeader, drains the payload that follows, and sends a transfer_success status on
     * the command socket.
     */
    class ReadEOSStream extends Thread {
        
        /*
         * Wait for and read EOS data from the download manager.
         */
        @Override
        public void run() {
            
            Socket dataSock = null;
            try {
                
                while(true) {
                    
                    // A new connection is accepted only when there is none or the current one is
                    // closed, so several requests can arrive on one connection.
                    if (dataSock == null || dataSock.isClosed()) {
                        
                        dataSock = m_ClientDataSock.accept();
                        m_Logger.log(Level.INFO, "Client data port socket connect detected\n");
                    }
                
                    DataInputStream is = new DataInputStream(dataSock.getInputStream());
                    int size = readInt(is);
                    
                    byte[] message;
                    DataTransferHeader header;
                    
                    // End of stream ends the thread, and the finally block then closes the command
                    // socket as well.
                    if (size == -1) {
                        /*
                         * No request available, client probably closed
                         */
                        break;
                    }
                    
                    
                    message = readMessageBytes(is, size);
                                      
                    // If the JSON cannot be parsed, header is null and the next line throws; the
                    // outer catch logs that and the finally block closes the sockets.
                    header = deserializeObject(message, DataTransferHeader.class);
                    
                    m_Logger.log(Level.INFO, "New EOS payload request: {0}\n", header.payloadType.toString());
                    // Consumes exactly dataSize bytes, so the next readInt starts at the following
                    // length prefix.
                    processInputFile(is, header);
                    
                    StatusMessage status = new StatusMessage();
                    status.time = formatDate(new Date());
                    status.name = "status-update";
                    status.statusIndicator = StatusMessage.StatusIndicatorEnum.transfer_success;
                    status.type = StatusMessage.TypeEnum.type_package;
                    
                    m_Logger.log(Level.INFO, "Completed processing EOS image, sending return status");
                    // The status is sent on the shared command socket without waiting for a reply.
                    sendReceiveMessage(dlmCommandSocket, status, false, null);                   
                }
            }
            
            catch(Exception e){
                m_Logger.log(Level.SEVERE, "Exception processing input:", e);
            }
            
            finally {
                // The command socket is closed here, so any later send on it from the main thread
                // throws.
                try {
                    dlmCommandSocket.close();
                    m_ClientDataSock.close();
                    if (dataSock != null)
                        dataSock.close();
                    m_Logger.info("ReadEOSStream finally, closing sockets");
                }
                catch (IOException e) {
                    m_Logger.info("ReadEOSStream finally, socket close exception");
                }
                
            }
        }
        
        /**
         * Reads and discards exactly dataSize bytes in blocks of at most 32768. With a size of
         * 40000, the first pass asks for 32768; if all of them arrive, the limit becomes 65536,
         * which exceeds 40000, so the next read asks for 7232. A null dataSize reads nothing, and
         * a value that is not a number throws NumberFormatException.
         */
        void processInputFile(InputStream is, DataTransferHeader header) throws Exception {
            
            int toRead;
            int currentPos = 0;
            int transferSize = 0;
            int lastRead = 0;
            
            byte[] inputBuf = new byte[32768];
           
            // A wrong message name is only printed, and processing goes on.
            if (!header.name.equalsIgnoreCase("data-transfer-header")) {
                System.out.printf("process EOS Input, illegal message type: {0}\n", header.name);
            }
            
            if (header.dataSize != null) {
                transferSize = Integer.valueOf(header.dataSize);
            }
            
            m_Logger.log(Level.INFO, "Preparing to read EOS file type: {0}, size: {1}", 
                         new Object[]{header.payloadType, transferSize});
            
            while(currentPos < transferSize) {
                
                /*
                 * Note: this code doesn't check for shutdown of the upgrade  
                 */
                
                int outerLimit = currentPos + inputBuf.length;
                toRead = (transferSize >= outerLimit) ? inputBuf.length : transferSize - currentPos;
                
                lastRead = is.read(inputBuf, 0, toRead);
                if (lastRead == -1) {
                    throw new IOException("Unexpected end of EOS stream");
                }
                currentPos += lastRead;
                
                m_Logger.log(Level.FINE, "\tRead EOS chunk size {0}\n", lastRead);
            }
            
            m_Logger.log(Level.INFO, "Total bytes read: {0}", currentPos);
        }      
    }
    
	/**
	 * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between the
	 * listener thread and other callers.
	 */
	public String formatDate(Date date) {
	    
	    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:SS");
	    return dateFormat.format(date);
	}
	
	/**
	 * Only sets the interrupt flags, without waiting for the threads to end; the loops shown stop
	 * when their socket reads fail or reach end of stream.
	 */
	void shutDown() {
	    
	    if (m_EOSStreamThread != null) {
            
            m_EOSStreamThread.interrupt();
        }
	    
	    if (m_ClientEventThread != null) {
            
            m_ClientEventThread.interrupt();
        }
	    
	    m_Logger.info("Shutdown complete");
	}
	
    /**
     * Reads length-framed StatusMessage JSON from m_ClientEventSock and logs each status
     * indicator. It returns when readInt reports end of stream and stops on any IOException.
     */
    class ReadClientEventStream extends Thread {
     
        @Override
        public void run() {
            
            byte[] len = new byte[4]; 
            DataInputStream is = null;
            try {
               
                while (is != null && !m_ClientEventSock.isClosed()) {
                    
                    is = new DataInputStream(m_ClientEventSock.getInputStream());
                    int msgSize = 0;
               
                    msgSize = readInt(is);
               
                    if (msgSize == -1) {
                        /*
                         * Stream closed
                         */
                        return;
                    }
               
                    m_Logger.info("bytes read: " + msgSize);                
                
                    byte[] buf = readMessageBytes(is, msgSize);
                    StatusMessage status = deserializeObject(buf, StatusMessage.class);
                
                    m_Logger.log(Level.INFO, "Download Manager status message: {0}", status.statusIndicator);
               
                    buf = null;
               }
                
            }
            catch(IOException e) {
                m_Logger.log(Level.SEVERE, "Exception:", e); 
            }
            
        }
            
    }
    
    /**
     * The preamble must be read first, because it sets m_HeaderLength and m_PreambleLength, which
     * processHeader uses.
     */
    private void processHeaderEntries(BufferedInputStream bis) throws Exception
    {
        processPreamble(bis);
        processHeader(bis);
    }
    
    /**
     * The layout is a 16-byte signature, a 4-byte big-endian version and a 4-byte big-endian
     * header length, which leaves the stream positioned at the start of the property header.
     */
    private void processPreamble(BufferedInputStream bis) throws Exception
    {
         int bytesRead = 0;
         
         byte[] signature = new byte[16];
         bis.read(signature);
         
         String sig = createString(signature);
         if(!sig.equals(COMBINED_CONTENT))
         {
             throw new Exception("Invalid file signature: " + sig);
         }
         
         bytesRead += signature.length;
         
         byte[] version = new byte[4];
         bis.read(version);
         
         Integer ver = ByteBuffer.wrap(version).getInt();
         if(ver != HEADER_VERSION_4)
         {
             throw new Exception("Invalid file header version: " + ver);
         }
         
         bytesRead += version.length;
         
         byte[] lenbytes = new byte[4];
         bis.read(lenbytes);
         bytesRead += lenbytes.length;
         m_HeaderLength = ByteBuffer.wrap(lenbytes).getInt();
         
         m_PreambleLength = bytesRead;    // capture for later use
    }
    
    private void processHeader(BufferedInputStream bis) throws Exception
    {
        m_HeaderProperties = new HeaderProperties();
        // The property loader is given m_HeaderLength minus 24 bytes, so a header length of 1024
        // leaves 1000 bytes of properties.
        m_HeaderProperties.load(new FixedLengthInputStream(bis, m_HeaderLength - m_PreambleLength));
        System.out.printf("Header property list:\n");
        m_HeaderProperties.list(System.out);
    }
    
    /**
     * Handles each tar entry according to the disposition code the plugin returns. Only 41 and 42
     * read entry data; for the other codes, getNextTarEntry skips whatever is left of the entry.
     */
    private void processFileEntries(TarArchiveInputStream tis) throws Exception
    {
        TarArchiveEntry entry = null;
        while((entry = tis.getNextTarEntry()) != null)
        {
            long entrySize = entry.getSize();
            String fileName = entry.getName();
            System.out.printf("Processing file:%s, size:%d\n", fileName, entrySize);
            int fileDisposition = getDisposition(entrySize, fileName);
            switch(fileDisposition)
            {
                case 40:    // unknown file
                     System.out.printf("\tUnknown file name, skipping\n");
                    continue;
                    
                case 41:    // EOS target
                    // Manifest field 0, the symbolic name, is the name that processEOSInputFile
                    // checks.
                    processEOSInputFile(tis, m_CurrentFileManifestEntry.get(0));
                    continue;
                    
                case 42:    // package download manager
                    processDownloadMgrInputFile(tis);
                    continue;
                    
                case 43:    // skip
                    System.out.printf("\tSkipping file\n");
                    continue;
                    
                default:
                    System.out.printf("Unknown file disposition, skipping: %d\n",  fileDisposition);
                    continue;
            }
        }
    }
    
    /**
     * Reads the entry in 32768-byte blocks, counts the bytes and prints a dot for each block,
     * keeping none of the data. A 100000-byte entry gives three full blocks and one block of 1696
     * bytes, and lastRead is set on the fourth.
     */
    private void processEOSInputFile(TarArchiveInputStream tis, String fileName) throws Exception
    {
        int totalBytesRead = 0;
        int numberBytesToRead = 0;
        int bytesRead = 0;
        int entrySize =  tis.available();
        boolean lastRead = false;
        
        numberBytesToRead = 32768;
        byte[] tempBuf = new byte[numberBytesToRead];

        System.out.printf("\tProcessing EOS file: %s", fileName);
        while((totalBytesRead < entrySize) && !lastRead)
        {
            bytesRead = fillBuffer(tis, tempBuf);
            if (bytesRead == -1)
            {
                lastRead = true;
                bytesRead = 0;
            }
            else if (((totalBytesRead + bytesRead) >= entrySize))
            {
                lastRead = true;
            }
            
            // The name is checked on every block, so any name other than cfw or nvsram throws on
            // the first block.
            switch(fileName)
            {
                case "cfw":
                case "nvsram":
                     System.out.printf(".");
                     totalBytesRead += bytesRead;
                     break;
                    
                default:
                    throw new Exception("Illegal file type sent to EOS: " + fileName);
            }
        }
        System.out.printf("\n");
    }
    
    /**
     * Sends the entry to the plugin in blocks the size of m_Buffer's capacity. After each put,
     * flip sets position 0 and limit bytesRead. The offset passed is the total before this block,
     * so with a 32768-byte buffer the offsets run 0, 32768 and so on, and lastRead marks the final
     * block.
     */
    private void processDownloadMgrInputFile(TarArchiveInputStream tis) throws Exception
    {
        int totalBytesRead = 0;
        int numberBytesToRead = 0;
        int bufferOffset = 0;
        boolean lastRead = false;
        int bytesRead = 0;
        int bytesInRecord = tis.available();
        m_Buffer.clear();
        
        byte[] tempBuf = new byte[m_Buffer.capacity()];
         
         while((totalBytesRead < bytesInRecord) && !lastRead)
         {
             bytesRead = fillBuffer(tis, tempBuf);
             if(bytesRead == -1)
             {
                 lastRead = true;
                 bytesRead = 0;
             }
             else if(((totalBytesRead + bytesRead) >= bytesInRecord))
             {
                 lastRead = true;
             }
             m_Buffer.put(tempBuf, 0, bytesRead);
             m_Buffer.flip();
             m_FirmwarePlugin.sendChunk(m_Buffer, bytesRead, totalBytesRead, lastRead);
             System.out.printf(".");
             totalBytesRead += bytesRead;
             m_Buffer.clear();
         }
         System.out.printf("\n");
    }
    
    /**
     * Fills the buffer using reads no larger than the tar record size, and stops early when read
     * returns 0 or -1. It returns the number of bytes stored, which is 0 rather than -1 once the
     * entry is exhausted.
     */
    private int fillBuffer(TarArchiveInputStream tis, byte[] buffer) throws Exception
    {
        int totalBytesRead = 0;
        int recordSize = tis.getRecordSize();
        int bufSize = buffer.length;
        int bytesToRead = 0;
        int bytesRead = -1;
        
        while(totalBytesRead < bufSize)
        {
            bytesToRead = Math.min(recordSize, bufSize - totalBytesRead);
            bytesRead = tis.read(buffer, totalBytesRead, bytesToRead);
            if (bytesRead <= 0)
            {
                break;
            }
            totalBytesRead += bytesRead;
        }
        return totalBytesRead;
    }
    
    /**
     * Looks up the entry's manifest, keeps its four fields in m_CurrentFileManifestEntry, and maps
     * field 3, the domain, through DOMAIN_TYPES; an unknown domain throws. A name missing from the
     * manifest leaves entry null, and the split in decodeManifestEntry then throws.
     */
    private int getDisposition(long entrySize, String fileName) throws Exception
    {
        int returnVal = -1;
        Map<String, String> map = m_HeaderProperties.getMap(FILE_MANIFEST);
        String entry = map.get(fileName);
        List<String> values = decodeManifestEntry(entry);
        m_CurrentFileManifestEntry = values;
        Integer targetDomain = m_FirmwarePlugin.DOMAIN_TYPES.get(values.get(3));
        if(targetDomain == null)
        {
            throw new Exception("Invalid target domain specified, file: " + fileName + ": " + values.get(3));
        }
        returnVal =  m_FirmwarePlugin.getFileDisposition(values.get(0), values.get(1), values.get(2), targetDomain, entrySize);
        System.out.printf("\tsymbolic name: %s, version: %s, MD5: %s, domain:%s\n", values.get(0), values.get(1), values.get(2), values.get(3));
        return returnVal;
    }
    
    private List<String> decodeManifestEntry(String manifestEntry) throws Exception
    {
        // The pattern [|] matches a literal pipe. Because split removes trailing empty strings,
        // "a|b|c|" gives three fields and is rejected.
        String[] values = manifestEntry.split("[|]");
        if(values.length != 4)
        {
            throw new Exception("Invalid file manifest data for: " + manifestEntry);
        }
        // Arrays.asList returns a fixed-size list backed by the split array.
        return Arrays.asList(values);
    }
	
	/**
	 * The caller owns the returned stream and must close it.
	 */
	private BufferedInputStream openInputStream(File f) throws Exception
	{
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		
		fis = new FileInputStream(f);
		bis = new BufferedInputStream(fis);
		
		return bis;
	}
	
	/**
	 * Both factories detect the format from the leading bytes. The input must be compressed in a
	 * format CompressorStreamFactory recognises, and the archive inside must be tar, or this
	 * throws.
	 */
	private TarArchiveInputStream openTarInputStream(BufferedInputStream bis) throws Exception
	{
		ArchiveInputStream ais = null;
		BufferedInputStream bis2 = null;
		
		bis2 = new BufferedInputStream(new CompressorStreamFactory().createCompressorInputStream(bis));
		ais = new ArchiveStreamFactory().createArchiveInputStream(bis2);
		
		if(ais instanceof TarArchiveInputStream)
		{
			return (TarArchiveInputStream) ais;
		}
		else
		{
			throw new Exception("Input file is not of type TAR");
		}
	}
	
    /**
     * Casts each byte to a char, so bytes above 0x7F become chars from U+FF80 to U+FFFF. ASCII
     * bytes map to themselves, which is enough for the signature compare.
     */
    private String createString(byte[] bytes)
    {
        StringBuffer retVal = new StringBuffer();
        int x = 0, length = bytes.length;
        
        while(x < length)
        {
            retVal.append((char)bytes[x++]);
        }
        return retVal.toString();
    }

}
