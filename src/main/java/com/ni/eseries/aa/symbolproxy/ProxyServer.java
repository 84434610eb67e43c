/*
 * Accepts RPC calls for the SYMbol API on a TCP port and relays each one, returning an RPC reply
 * built here. Calls go to the storage device's controller through an NIORPCClient or, for
 * procedures listed in an optional properties file, to a JSON-RPC service over a length-prefixed
 * socket. start runs a listener thread that hands each accepted socket to a pool of 10 daemon
 * workers. Each worker runs every message on its connection through decodeRequest, setResultClass,
 * the program check and authenticateRequest, a dispatch, and formReply before reading the next.
 * The constructor fills procMap and cfwProcedures once; workers only read them afterwards.
 */
package com.ni.eseries.aa.symbolproxy;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.TCPChannel;
import devmgr.api.rpc.protocol.RPCAcceptedReply;
import devmgr.api.rpc.protocol.RPCAcceptedReplyBody;
import devmgr.api.rpc.protocol.RPCAcceptedStatus;
import devmgr.api.rpc.protocol.RPCAuthType;
import devmgr.api.rpc.protocol.RPCCallMsg;
import devmgr.api.rpc.protocol.RPCMsg;
import devmgr.api.rpc.protocol.RPCMsgBody;
import devmgr.api.rpc.protocol.RPCMsgType;
import devmgr.api.rpc.protocol.RPCOpaqueAuth;
import devmgr.api.rpc.protocol.RPCProtocol;
import devmgr.api.rpc.protocol.RPCReplyMsg;
import devmgr.api.rpc.protocol.RPCReplyStatus;
import devmgr.api.rpc.protocol.RPCVersionRange;
import devmgr.api.runtime.ApiDefinition;
import devmgr.api.runtime.ApiUtil;
import devmgr.api.runtime.DecodeException;
import devmgr.api.runtime.EncodeException;
import devmgr.api.runtime.EnumSpec;
import devmgr.api.runtime.StructSpec;
import devmgr.api.runtime.SubclassSpec;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.UnionSpec;
import devmgr.api.runtime.XdrDecoder;
import devmgr.api.runtime.XdrEncoder;
import devmgr.api.runtime.XdrMessage;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SYMbolAPI;
import devmgr.api.symbol.SYMbolAuthentication;
import devmgr.api.symbolutils.SYMbolAuthGenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

public class ProxyServer implements ProxyServerMBean {

	public static final int SOCKET_BUF_SIZE = 3096;
	
	/**
	 * Set to true by start only after the listener thread is launched and cleared by stop; start
	 * refuses to run while it is true.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);
	ExecutorService pool;
	/**
	 * Static, so worker thread names stay unique across every ProxyServer in the JVM.
	 */
	final static AtomicInteger nextSymbolThreadId = new AtomicInteger();
	Thread listenerThread;
	/**
	 * Volatile because listenerWorker assigns it on the listener thread while stop reads it on
	 * another thread to close it and unblock accept.
	 */
	private volatile ServerSocket serverSocket;
	final Logger log;
	// Special properties to load
	private final Properties serverProperties = new Properties();
	/**
	 * Procedure name to port, filled from keys of the form "proc.<name>"; calls with these names
	 * go to processDom0Call.
	 */
	private HashMap<String, Integer> procMap = new HashMap<String, Integer>();
	/**
	 * Used as a set of procedure names taken from "cfw.<name>" keys; each entry maps to itself.
	 */
	private HashMap<String, String> cfwProcedures = new HashMap<String, String>();
	private ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * Shared by all workers; incrementAndGet makes the first JSON request id 1 and keeps ids
	 * distinct across concurrent connections.
	 */
	private AtomicLong idGenerator = new AtomicLong();
	
	public static SYMbolAPI api = new SYMbolAPI();
	
	// Type specs for common Stuff
	private static TypeSpec RPCMsgTypeSpec;
	private static TypeSpec RPCOpaqueAuthTypeSpec;
	private static TypeSpec SymbolAuthenticationTypeSpec;
	
	
	 static final int RPC_VERSION = 2;

	 private static ApiDefinition RpcSpec = new RPCProtocol();
 
	 static {
		 // Resolved once per class load; it decodes every incoming call header, encodes every
		 // reply and re-encodes the call during authentication.
		 RPCMsgTypeSpec = RpcSpec.getTypeSpec(RPCMsg.class);
		 RPCOpaqueAuthTypeSpec = RpcSpec.getTypeSpec(RPCOpaqueAuth.class);
		 SymbolAuthenticationTypeSpec = api.getTypeSpec(SYMbolAuthentication.class);
	 }
	
	Properties props;
	StorageDevice device;
	
	/**
	 * loadProperties runs before the pool exists, so the routing tables are complete before any
	 * worker can read them; nothing listens until start is called.
	 */
	public ProxyServer(Properties props, StorageDevice device, Logger log) {
		this.device = device;
		this.props = props;
		this.log = log;
		loadProperties();
		
        // Daemon worker threads do not keep the JVM alive; with 10 fixed threads, an eleventh
        // concurrent connection waits in the pool's queue until a worker frees up.
        pool =  Executors.newFixedThreadPool(10, new ThreadFactory() { 
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "SYmbol Proxy Worker Thread -" + 
                		nextSymbolThreadId.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }});

	}

	/**
	 * This needs more work.  For the moment,  we
	 * are not going to make it as general purpose as
	 * we'd like.
	 */
	private void loadProperties() {
		// The readOnlyConfigDir property names the directory, falling back to the user's home
		// directory.
		String configDir = props.getProperty("readOnlyConfigDir", System.getProperty("user.home"));
		File propsFile = new File(configDir, "symbolforward.properties");
		// A missing or unreadable file is only logged; both tables then stay empty and every
		// authenticated call in the API's program goes to the controller.
		if (propsFile.exists()) 
			try (FileInputStream is = new FileInputStream(propsFile)) {
				log.info("Loading data from  symbolforward.properties file found at "
						+ propsFile.getAbsolutePath());
				serverProperties.load(is);
			} catch (Exception e) {
				log.severe(e.toString());
			}
		else
			log.info("No symbolforward.properties file found at "
					+ propsFile.getAbsolutePath());
	
		// Example: "proc.foo=9000" maps foo to 9000; "proc.bar=abc" fails to parse and is dropped
		// without a log entry; for "cfw.baz=x", baz is stored and x is ignored.
		for (String name: serverProperties.stringPropertyNames()) {
			String value = serverProperties.getProperty(name);
			
			if (name.startsWith("proc.")) {
				String procName = name.substring(5);
				String portString = serverProperties.getProperty(name);
				try {
					int port = Integer.parseInt(portString);
					procMap.put(procName, port);
				}
				catch(Exception ex){
					// Can't parse the value
				}
			}
			else if (name.startsWith("cfw.")) {
				String procName = name.substring(4);
				cfwProcedures.put(procName, procName);
			}
		}
	}		

	/**
	 * Port comes from server.symbol.port, or 2463 if unset; a non-numeric value throws
	 * NumberFormatException out to start's runnable. The socket binds the port on every local
	 * address.
	 */
	private void listenerWorker() throws IOException {
		ServerSocket server = new ServerSocket();
		serverSocket = server;
		String property = props.getProperty("server.symbol.port");
		Integer port = null;
		if (property != null)
			port = Integer.valueOf(property);
		else 
			port = 2463;
		
		InetSocketAddress sockAddr = new InetSocketAddress(port);
		server.bind(sockAddr);
		// stop closes the socket, so a blocked accept throws and leaves through the exception; the
		// close after the loop runs only when the interrupt flag is seen between accepts.
		while (!Thread.currentThread().isInterrupted()) {
			final Socket sock = server.accept();
			Runnable clientRunnable = new Runnable() {

				@Override
				public void run() {
					handleSocket(sock);
				}
			};
			pool.execute(clientRunnable);
		}
		server.close();
	}

	
	/**
	 * Opens one controller connection per client socket, to the first URL in the device metadata,
	 * before the first message is read. Messages are handled one at a time; each reply is sent
	 * before the next receive, and the loop ends when receiveMsg returns null.
	 */
	private void handleSocket(Socket sock) {
		TCPChannel tcpServerChannel = null;
		boolean responseSent = false;
		ApiRequest req = null;
		try {
	     try (NIORPCClient client = new NIORPCClient(device.getSelMgr()))
	      {
	        String ip = (String)device.getMetaData().getUrls().get(0);
			
			InetAddress server = InetAddress.getByName(ip);
			client.connect(server);
		
			tcpServerChannel = new TCPChannel(sock);
			for (XdrMessage cmd = tcpServerChannel.receiveMsg(); cmd != null; cmd = tcpServerChannel.receiveMsg()) {					
					req = decodeRequest(cmd);
					int procId = req.getProcedureNumber();
					req.setProcedureNumber(procId);
					// Runs before the program and authentication checks so every error reply,
					// including the authentication failure payload, has a result type to encode
					// with.
					setResultClass(req);
					// A call for another program number gets a PROG_MISMATCH reply without
					// authentication or forwarding.
					if (req.getRpcMsg().getBody().getCallMsg().getProgramNo() != api.getProgramNumber()) {
						req.setRpcError(new RPCError(RPCError.ErrorType.PROG_MISMATCH));
						XdrMessage reply = formReply(req);
		 				req.setReplyXdr(reply);
					}
					else if (!authenticateRequest(req.getRpcMsg(),cmd, req)) {
						log.info(String.format("Failed to authenticate input request: %s", req.getProcEntry().procName));
						req.setResponsePayload(makeReturnCode(ReturnCode.authFailPassword, req.getProcEntry().procName));
						XdrMessage reply = formReply(req);
		 				req.setReplyXdr(reply);
					}
					else {
						String cmdName = req.getProcEntry().procName;
						log.info(String.format("Received command: %s, Q size: %d, threads active: %d", req.getProcEntry().procName, 
								((ThreadPoolExecutor)pool).getTaskCount(),((ThreadPoolExecutor)pool).getActiveCount()));
						// The call goes on to the controller with a credential of its own, made from the array password
						client.setAuthGenerator(device.makeAuthGenerator(server, props.getProperty("eos.password")));
						// procMap is checked first, so a name in both tables is forwarded over
						// JSON; a name only in cfwProcedures gets PROC_UNAVAILABLE, and any other
						// goes to the controller.
						if (procMap.containsKey(cmdName)) {
							int port = procMap.get(cmdName);
							processDom0Call(req,port);
						}
						else {
							if (!cfwProcedures.containsKey(cmdName)) 
								processNormalSymbol(client, req);
							else {
								req.setRpcError(new RPCError(RPCError.ErrorType.PROC_UNAVAILABLE));
								req.setReplyXdr(formReply(req));
							}
						}
					}
	 				// Every branch above, including processDom0Call and processNormalSymbol on
	 				// failure, sets the reply before this send.
	 				tcpServerChannel.sendMsg(req.getReplyXdr());
	 				responseSent = true;
				}			
		}
	     }
		catch (Throwable e) {
			// Any exception, including a decode failure or a closed client, ends the loop for the
			// whole connection.
			log.log(Level.INFO, "Error in socket handler, or connection closed");
			// For now,  eat the exception.   Probably the client has closed the connection.
		}
		finally {
			// A SYSTEM_ERROR reply is built only if no reply has yet gone out on this connection,
			// a request was decoded, and the socket is still open.
			if (!responseSent && !sock.isClosed() && req != null && tcpServerChannel != null) {
				req.setRpcError(new RPCError(RPCError.ErrorType.SYSTEM_ERROR));
				req.setReplyXdr(formReply(req));
			}
			try {
			if (!responseSent && req != null && req.getReplyXdr() != null)
				tcpServerChannel.sendMsg(req.getReplyXdr());
			if (tcpServerChannel != null)
				tcpServerChannel.close();
			// Errors from the last send and from closing the channel or socket are swallowed so
			// the worker thread returns to the pool.
			sock.close();
			}
			catch (Throwable e) {
				// For now,  eat the exception.   Probably the client has closed the connection.
			}
		}
	}
	
	/**
	 * The credential's info string is turned into opaque bytes and XDR-decoded as a
	 * SYMbolAuthentication; bytes that do not fit that type raise DecodeException.
	 */
	private SYMbolAuthentication decodeSYMbolAuthentication(RPCOpaqueAuth opaqueAuth)
			throws RPCError, DecodeException {
		XdrMessage message = new XdrMessage();
		byte[] authBytes = ApiUtil.stringToOpaque(opaqueAuth.getInfo());
		message.addBuffer(authBytes);
		XdrDecoder decoder = new XdrDecoder(message);
		SYMbolAuthentication auth = (SYMbolAuthentication) decoder
				.decode(api.getTypeSpec(SYMbolAuthentication.class));
		return auth;
	}
	
	
	private InetAddress decodeInetAddress(int address)
			throws UnknownHostException {
		String clientName = Integer.toString(address & 0xFF);
		for (int i = 0; i < 3; i++) {
			address >>= 8;
			clientName = Integer.toString(address & 0xFF) + "." + clientName;
		}
		return InetAddress.getByName(clientName);
	}
	
	/**
	 * Rebuilds the call as the client would have signed it, then checks the final credential
	 * computed over it against the one received. The rebuilt call has the same xid, procedure and
	 * verifier, a credential generated here, and the decoded arguments re-encoded. It returns true
	 * only when both info strings are equal.
	 */
	private boolean authenticateRequest(RPCMsg rpcMsg, XdrMessage inputStream, ApiRequest req) {
		boolean isValid = false;
		RPCOpaqueAuth incomingCredentials = rpcMsg.getBody().getCallMsg().getCredential();
		// Procedures marked as not requiring authentication pass without any credential check.
		if (!req.getProcEntry().requiresAuthentication)
			return true;
		String password = props.getProperty("eos.password");
		// An AUTH_NONE credential passes only when no eos.password is configured or it is empty.
		if (incomingCredentials.getType() == RPCAuthType.AUTH_NONE)
			return password == null || password.isEmpty();
		try {
			String incomingBytes = incomingCredentials.getInfo();
			SYMbolAuthentication incomingSymbolAuth = decodeSYMbolAuthentication(incomingCredentials);
			// The client address carried in the credential seeds the generator, so the computed
			// credential is tied to the same address the client used.
			InetAddress clientIPAddress = decodeInetAddress(incomingSymbolAuth.getClientIp());
			SYMbolAuthGenerator symbolAuthGenerator = device.makeAuthGenerator(clientIPAddress);
			symbolAuthGenerator.setPassword(password);
			RPCOpaqueAuth calculatedCredentials = symbolAuthGenerator.getInitialAuthData();
			XdrEncoder encoder = new XdrEncoder();
			RPCMsg outMsg = new RPCMsg();
			outMsg.setBody(new RPCMsgBody());
			outMsg.getBody().setCallMsg(new RPCCallMsg());
			outMsg.setXid(rpcMsg.getXid());
			outMsg.getBody().setMsgType(RPCMsgType.CALL);
			outMsg.getBody().getCallMsg().setRpcVersion(RPC_VERSION);
			outMsg.getBody().getCallMsg().setProgramNo(api.getProgramNumber());
			outMsg.getBody().getCallMsg().setVersionNo(api.getProgramVersion());
			outMsg.getBody().getCallMsg().setProcedure(rpcMsg.getBody().getCallMsg().getProcedure());
			outMsg.getBody().getCallMsg().setVerifier(rpcMsg.getBody().getCallMsg().getVerifier());
			outMsg.getBody().getCallMsg().setCredential(calculatedCredentials);
			encoder.encode(outMsg, RPCMsgTypeSpec);
			int startOfArgumentData = encoder.getPosition();
			int messageSize = inputStream.getMessageSize();
			// If the incoming message is no longer than the rebuilt header, the call has no
			// arguments and none are encoded.
			if (messageSize > startOfArgumentData)
				encoder.encode(req.getInputParameter(), req.getProcEntry().argType);
			XdrMessage requestMsg = encoder.getMessage();
			
			
			
			RPCOpaqueAuth finalCalculatedAuth = symbolAuthGenerator.getFinalAuthData(calculatedCredentials, requestMsg);
			String simulatedCredentialBytes = finalCalculatedAuth.getInfo();
			if (!simulatedCredentialBytes.equals(incomingBytes)) {
				log.finer("ArraySimulator - invalid credentials for command");
			} else
				isValid = true;
		}
		catch (RPCError | DecodeException | UnknownHostException | EncodeException e) {
			// Decode, encode and address-resolution errors make the request fail authentication
			// rather than end the connection.
			log.info(String.format("Authenticate request error: %s", e));
		}
		return isValid;
	}
		
	/**
	 * Connects to the host named by dom0-this on the port from procMap. The finally block always
	 * sets a reply, with SYSTEM_ERROR if connecting or building the payload threw. Closing the
	 * streams in transactDom0 closes the socket too, so the isClosed check usually skips the
	 * second close.
	 */
	private void processDom0Call(ApiRequest req, int port) {
		Socket clientSock = null;
		try {
			String server = props.getProperty("dom0-this");
			InetAddress addr = InetAddress.getByName(server);
			clientSock = new Socket(addr, port);
			byte [] encodedRequest = createJsonPayload(req);
			transactDom0(clientSock, encodedRequest, req);
			
		}
		catch (Exception e) {
			req.setRpcError(new RPCError(RPCError.ErrorType.SYSTEM_ERROR));
		}
		finally {
			XdrMessage reply = formReply(req);
			req.setReplyXdr(reply);
			try {
				if (clientSock != null && !clientSock.isClosed())
					clientSock.close();
			}
			catch (IOException e1) {
				log.severe("Exception caught closing out call: " + e1.toString());
			}
		}
	}
	
	
	/**
	 * Every reply is MSG_ACCEPTED; an RPCError only picks the accepted status, for example
	 * PROC_UNAVAILABLE gives PROC_UNAVAIL. The payload is encoded only when set; if encoding
	 * throws, the error is logged and the message encoded up to that point is returned.
	 */
	private XdrMessage formReply(ApiRequest req) {
		XdrEncoder encoder = new XdrEncoder();
		RPCMsg rpcMsg = new RPCMsg();
		RPCMsgBody body = new RPCMsgBody();
		RPCReplyMsg replyMsg = new RPCReplyMsg();
		RPCAcceptedReply acceptedReply = new RPCAcceptedReply();
		RPCAcceptedReplyBody acceptedReplyBody = new RPCAcceptedReplyBody();
		RPCError rpcError = req.getRpcError();
		replyMsg.setStatus(RPCReplyStatus.MSG_ACCEPTED);
		body.setMsgType(RPCMsgType.REPLY);
		if (rpcError != null) {
			acceptedReplyBody.setStatus(RPCAcceptedStatus.SUCCESS);
			
			switch (rpcError.getType()) {
			case ARGS_REJECTED:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.PROC_UNAVAIL);
				break;
			case BAD_VERIFIER:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.PROG_UNAVAIL);
				break;
			case PROC_UNAVAILABLE:
					acceptedReplyBody.setStatus(RPCAcceptedStatus.PROC_UNAVAIL);

					break;
			case AUTH_ALGORITHM:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.SYSTEM_ERR);
				break;
			case PROG_MISMATCH:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.PROG_MISMATCH);
				break;
				
			case PROTOCOL_ERROR:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.SYSTEM_ERR);
				break;
			case REQUEST_REJECTED:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.GARBAGE_ARGS);
				break;
			default:
				acceptedReplyBody.setStatus(RPCAcceptedStatus.SYSTEM_ERR);
				break;
				}
		}
		else 
			acceptedReplyBody.setStatus(RPCAcceptedStatus.SUCCESS);
			// Despite the indentation, these lines run on both branches; only the status line
			// above belongs to the else.
			acceptedReply.setVerifier(req.getRpcMsg().getBody().getCallMsg().getVerifier());
			RPCVersionRange versions = new RPCVersionRange();
			// Low and high are both set to the caller's RPC version taken from its call header.
			versions.setLow(req.getRpcMsg().getBody().getCallMsg().getRpcVersion());
			versions.setHigh(versions.getLow());
			acceptedReplyBody.setVersions(versions);
			acceptedReply.setBody(acceptedReplyBody);
			rpcMsg.setXid(req.getRpcMsg().getXid());
			replyMsg.setAcceptedReply(acceptedReply);
			body.setReplyMsg(replyMsg);
			rpcMsg.setBody(body);
		try {
			encoder.encode(rpcMsg, RPCMsgTypeSpec);
			if (req.getResponsePayload() != null)
				encoder.encode(req.getResponsePayload(), req.getResultDataType());
		}
		catch (EncodeException e) {
			log.severe("Exception encoding result: " + e.toString());
		}
		return encoder.getMessage();	
	}
 
	/**
	 * Sends a 4-byte big-endian length followed by the UTF-8 JSON and reads a reply framed the
	 * same way. The 3-minute read timeout is set after the send, so it limits only the wait for
	 * the reply. Failures are recorded on the request instead of thrown: RPCErrors keep their
	 * type, and a timeout or other exception becomes SYSTEM_ERROR.
	 */
	private void transactDom0(Socket clientSock, byte[] encodedRequest, ApiRequest requestData) {
		try (DataOutputStream os = new DataOutputStream(
				clientSock.getOutputStream());
				DataInputStream is = new DataInputStream(
						clientSock.getInputStream())) {
			os.writeInt(encodedRequest.length);
			os.write(encodedRequest);
			os.flush();
			clientSock.setSoTimeout(3 * 60000);
			int length = is.readInt();
			byte[] resp = new byte[length];
			is.readFully(resp);
			String reply = new String(resp, "UTF-8");
			JsonResponse jsonResponse = objectMapper.readValue(reply,
					JsonResponse.class);
			log.info(String.format("JsonResponse received\n%s",reply));
			// A reply without jsonrpc "2.0" is a PROTOCOL_ERROR; a missing field throws and falls
			// to the SYSTEM_ERROR catch.
			if (!jsonResponse.getJsonrpc().equals("2.0")) {
				log.severe("Illegal JSON API version in response from Dom0: "
						+ jsonResponse.getJsonrpc());
				RPCError rpcError = new RPCError(RPCError.ErrorType.PROTOCOL_ERROR);
				throw rpcError;
			} 
			
			if (jsonResponse.getError() != null) {
				RPCError err = null;
				try {
					err =  mapJsonErrorToRpc(jsonResponse.getError().getCode());
				}
				catch(Exception e2) {
					err = new RPCError(RPCError.ErrorType.SYSTEM_ERROR);
				}
				throw err;
			}
			// The id must equal the one createJsonPayload stored on the request, or the reply
			// becomes a PROTOCOL_ERROR.
			if (jsonResponse.getId().compareTo(requestData.getJsonRequestId()) != 0) {
				String error = String.format("JSON ID value mismatch, expecting %d, got %d",requestData.getJsonRequestId(),jsonResponse.getId());
				log.severe(error);
				RPCError rpcError = new RPCError(RPCError.ErrorType.PROTOCOL_ERROR);
				throw rpcError;
			}
			// The untyped JSON result is converted into the class chosen by setResultClass so
			// formReply can XDR-encode it with the matching spec.
			Object resultObject = objectMapper.convertValue(jsonResponse.getResult(),requestData.getResultDataClass()); 
			requestData.setResponse(jsonResponse);
			requestData.setResponsePayload(resultObject);
		}
		catch (RPCError e) {
			requestData.setRpcError(e);
		}
		catch (IOException iox) {
			// Set the error status!
			requestData.setRpcError(new RPCError(RPCError.ErrorType.SYSTEM_ERROR));
		}
		catch (Exception e) {
			// We got some other type of exception,  set a system error
			requestData.setRpcError(new RPCError(RPCError.ErrorType.SYSTEM_ERROR));
		}
	}
	
	
	/**
	 * Maps the reserved JSON-RPC 2.0 error codes: -32700 parse error, -32600 invalid request,
	 * -32601 method not found, -32602 invalid params, -32603 internal error. Example: -32601
	 * becomes PROC_UNAVAILABLE, which formReply sends as PROC_UNAVAIL. Any other code, such as
	 * -32000, becomes SYSTEM_ERROR.
	 */
	private RPCError mapJsonErrorToRpc(int code) {
		RPCError.ErrorType type = null;
		switch(code) {
   		case -32700:
   			type = RPCError.ErrorType.PROTOCOL_ERROR;
    		break;
    	case -32603:
    		type = RPCError.ErrorType.SYSTEM_ERROR;
    		break;
    	case -32602:
    		type = RPCError.ErrorType.ARGS_REJECTED;
    		break;
    	case -32601:
    		type = RPCError.ErrorType.PROC_UNAVAILABLE;
    		break;
    	case -32600:
    		type = RPCError.ErrorType.ARGS_REJECTED;
    		break;
    	default:
    		type = RPCError.ErrorType.SYSTEM_ERROR;
    		break;
		}
		return new RPCError(type);
	}
	
	/**
	 * Takes the Java class from the result's struct, union, subclass or enum spec, uses String for
	 * strings and Object otherwise, and stores both the class and the spec on the request.
	 */
	private void setResultClass(ApiRequest requestData) {
		Class<?> clazz = null;
		TypeSpec typeSpec = requestData.getProcEntry().resultType;
		switch(requestData.getProcEntry().resultType.typeCode) {
		case STRUCT:
			clazz = ((StructSpec) requestData.getProcEntry().resultType).cls;
			break;
		case UNION:
			clazz = ((UnionSpec) requestData.getProcEntry().resultType).cls;
			break;
		case SUBCLASS:
			clazz = ((SubclassSpec) requestData.getProcEntry().resultType).cls;
			break;
		case STRING:
			clazz = String.class;
			break;
		case ENUM:
			clazz = ((EnumSpec) requestData.getProcEntry().resultType).cls;
			break;
		default:	
			clazz = Object.class;
		}
		
		requestData.setResultDataClass(clazz);
		requestData.setResultDataType(typeSpec);
	}
	
	/**
	 * The decoded XDR argument is the single element of params, and the method name is the SYMbol
	 * procedure name. The id is stored on the request so transactDom0 can match the reply.
	 */
	private byte[] createJsonPayload(ApiRequest req) throws Exception {
		JsonRequest jsonRequest = new JsonRequest();
		Charset charset= Charset.forName("UTF-8");
		jsonRequest.setParams(new Object[] {req.getInputParameter()});
		jsonRequest.setId(idGenerator.incrementAndGet());
		jsonRequest.setMethod(req.getProcEntry().procName);
		req.setJsonRequestId(jsonRequest.getId());
		String jsonPayload = objectMapper.writeValueAsString(jsonRequest);
		log.info(String.format("JsonRequest payload\n%s",jsonPayload));
		return jsonPayload.getBytes(charset);
	}
	
	/**
	 * Forwards the procedure number and decoded argument through the connection-wide client, which
	 * signs the call with the eos.password generator set in handleSocket. Failures become
	 * RPCErrors on the request: an RPCError is kept, ConnectException becomes CONNECTION_LOST and
	 * anything else becomes SYSTEM_ERROR.
	 */
	private void processNormalSymbol(NIORPCClient client, ApiRequest req) {
		Object replyObject = null;
		try {
			
			replyObject = client.call(req.getProcedureNumber(), req.getInputParameter());
			req.setResponsePayload(replyObject);
			req.setReplyXdr(formReply(req));
		}
		catch (Exception e) {
			log.severe("Exception processing normal Symbol Request: " + e.toString());
			if (e instanceof RPCError) {
				req.setRpcError((RPCError) e);
			} else if (e instanceof ConnectException){
				req.setRpcError(new RPCError(RPCError.ErrorType.CONNECTION_LOST));				
			} else {
				req.setRpcError(new RPCError(RPCError.ErrorType.SYSTEM_ERROR));
			}
			req.setReplyXdr(formReply(req));
		}

	}	


	/**
	 * Synchronized with stop. After a stop the pool is rebuilt with the old pool's core size and
	 * thread factory, since a shut-down executor accepts no tasks. If listenerWorker returns or
	 * throws, stop runs when running is still set, so a bind failure also shuts the pool down.
	 */
	public synchronized void start() {
		if (running.get())
			throw new IllegalStateException("Already running");
		if (pool.isShutdown())
			pool = Executors.newFixedThreadPool(((ThreadPoolExecutor) pool).getCorePoolSize(),
					((ThreadPoolExecutor) pool).getThreadFactory());
		
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
					listenerWorker();
				}
				catch (Throwable t) {
					log.log(Level.INFO, "Error starting listener", t);
				}
				if (running.get())
					stop();
			}
		};
		
		listenerThread = new Thread(run, "Symbol Proxy Listener Thread");
		listenerThread.setDaemon(true);
		listenerThread.start();
		running.set(true);
	}	
	
	@Override
	public synchronized void stop() {
		running.set(false);
		if (listenerThread != null) {
			ServerSocket server = serverSocket;
			if (server != null) {
				try {
					server.close();
				} catch (IOException e) {
				}
			}
			listenerThread.interrupt();
			try {
				listenerThread.join(1000);
			} catch (InterruptedException e) {
			}
			pool.shutdown();
		}
		notifyAll();
	}
	
	
	public boolean isRunning() {
		return running.get();
	}


	/**
	 * Sends msg and blocks for the next message on the same channel, returning it as the reply
	 * without comparing xids.
	 */
	public XdrMessage executeCmd(TCPChannel client, XdrMessage msg) throws DecodeException, RPCError, IOException {
		client.sendMsg(msg);		
		XdrMessage replyMsg = client.receiveMsg();
		return replyMsg;
	}
	
	/**
	 * Builds the procedure's result object carrying the given ReturnCode, with the result class
	 * chosen as in setResultClass. If that class is ReturnCode or a supertype, Object included,
	 * the bare code is returned. Otherwise a new instance gets it through setReturnCode. If
	 * construction fails the bare code is returned; if only the setter fails, the instance is
	 * returned without the code.
	 */
	private Object makeReturnCode(ReturnCode error, String method) {
		Object returnCode = null;
		ApiDefinition.ProcTableEntry entry = api.getProcByName(method);
		Class<?> clazz = null;
		switch(entry.resultType.typeCode) {
		case STRUCT:
			clazz = ((StructSpec) entry.resultType).cls;
			break;
		case UNION:
			clazz = ((UnionSpec) entry.resultType).cls;
			break;
		case SUBCLASS:
			clazz = ((SubclassSpec) entry.resultType).cls;
			break;
		case ENUM:
			clazz = ((EnumSpec) entry.resultType).cls;
			break;
		case STRING:
			clazz = String.class;
			break;
		default:	
			clazz = Object.class;
		}
		if (clazz.isAssignableFrom(ReturnCode.class))
			returnCode = error;
		else {
			try {
				returnCode = clazz.newInstance();
				Method m = clazz.getMethod("setReturnCode",ReturnCode.class);
				m.invoke(returnCode, error);
			}
			catch (Exception e) {
				log.info("Failed to construct a proper ReturnCode: " + e.toString());
				if (returnCode == null)
					returnCode = error;
			}
		}
		return returnCode;
	}
	

	
	/**
	 * Decodes the RPC call header and looks up the procedure table entry by procedure number. The
	 * argument is decoded only when the entry declares an argument type. Any failure propagates
	 * and ends the connection in handleSocket.
	 */
	private ApiRequest decodeRequest(XdrMessage xdr) throws Exception {
		ApiRequest request = new ApiRequest();
		XdrDecoder decoder = new XdrDecoder(xdr);
		Object param = null;
		RPCMsg msg = (RPCMsg)decoder.decode(RPCMsgTypeSpec);
		int proc = msg.getBody().getCallMsg().getProcedure();
		ApiDefinition.ProcTableEntry procEntry = api.getProcByNumber(proc);
		if (procEntry.argType != null)
			param = decoder.decode(procEntry.argType);
		
		request.setProcedureNumber(proc);
		request.setInputParameter(param);
		request.setProcEntry(procEntry);
		request.setRpcMsg(msg);
		request.setXdrMessage(xdr);
		return request;
	}
	

}
