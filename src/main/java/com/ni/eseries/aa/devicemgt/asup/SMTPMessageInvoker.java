package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.AsupResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SMTPMessageInvoker implements ASUPDispatcher {

	private static final String FEATURE_PHASE = "Test";
	private static ResourceBundle propBundle = ResourceBundle
			.getBundle("com.ni.eseries.aa.devicemgt.asup.AsupMessages");

	/** Mail Server */
	private InetAddress smtpMailServer = null;

	private File smtpXHeaders = null; // ASUP X header file
	private File asupSupportBundle = null;// ASUP support bundle
	private Socket smtpSocket = null; // socket connection to mail server
	private BufferedReader bufReader = null; // buffered reader
	private BufferedWriter bufWriter = null; // buffered writer
	private String replyString = null; // last reply from mail server
	private int badEmailAddressCount = 0; // number of bad email address
	private List<String> smtpEmailAddressList = null; // To address list
	private String smtpFromAddressString = null; // smtpFrom address
	private String smtpReplyToAddressString = null; // smtpReplyTo address

	/** The IP Address string of the system */
	private String smtpMailHeloHostIPString = "127.0.0.1";

	/** File encoding UTF-8 */
	private static final String FILE_ENCODING = "UTF-8";

	/** SMTP ASUP file name */
	private static final String SMTP_ASUP_FILE_NAME = "body.7z";

	/** ASUP-SMTP Property Keys */
	private static final String ASUP_SMTP_SUBJECT_KEY = "SUBJECT";
	private static final String ASUP_SMTP_GENERATED_ON_KEY = "GENERATED_ON";

	private static final String DEFAULT_HEADER_VALUE = "<unknown>";

	/** The start of the MIME Multipart */
	private static final String MIME_MULTIPART_SEPARATOR = propBundle
			.getString("ASUP_MIME_MULTIPART_SEPARATOR");
	/**
	 * Opening delimiter "--" + separator and closing "--" + separator + "--" must use the same
	 * separator as the boundary parameter in CONTENT_TYPE_MULTIPART.
	 */
	private static final String MIME_MULTIPART_START = "--"
			+ MIME_MULTIPART_SEPARATOR;
	private static final String MIME_MULTIPART_END = "--"
			+ MIME_MULTIPART_SEPARATOR + "--";
	private static final String CONTENT_TYPE_APPLICATION = "Content-Type: application/x-7z-compressed";
	private static final String CONTENT_TYPE_MULTIPART = "Content-Type: multipart/mixed; boundary="
			+ "\"" + MIME_MULTIPART_SEPARATOR + "\"";

	/** List of properties used in ASUP */
	private Properties asupXHeaderProperties;	// ASUP x header properties
	private Logger debugLog = InitServlet.restApiLog;
	private AsupResponse configuration;
	private Timer rescheduleTimer;
	private int rescheduleCountdown;
	private long reschedulePeriod;

	public SMTPMessageInvoker(AsupResponse asupConfig, File xHeaderFile,
			File asupSupportBundleFile) throws UnknownHostException {
		this.asupSupportBundle = asupSupportBundleFile;
		this.smtpXHeaders = xHeaderFile;
		initXHeaders();

		this.configuration = asupConfig;
		initializeTransportParameters(asupConfig);
	}

	private void initXHeaders() {
		final int xHeaderNameIndex = 0;
		final int xHeaderValueIndex = 1;
		final int splitLimit = 2;
		BufferedReader bufferedReader = null;
		
		asupXHeaderProperties = new Properties();

		// A missing file is only logged; opening it below then fails and leaves
		// asupXHeaderProperties empty, so getHeader returns the default value.
		if (smtpXHeaders == null || !smtpXHeaders.exists())
			debugLog.log(Level.SEVERE,
					"X-Header file could not be located or does not exist.");

		try {
			bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(smtpXHeaders), "UTF-8"));
			String xHeaderEntry = null;
			while ((xHeaderEntry = bufferedReader.readLine()) != null) {
				try {
					// Limit 2 splits only at the first ": ", so a value may itself contain ": ". A
					// line without ": " yields one element, and the index 1 access throws; that
					// line is logged and skipped.
					String [] xHeaderPair = xHeaderEntry.split(": ", splitLimit);
					
					asupXHeaderProperties.put(xHeaderPair[xHeaderNameIndex].trim(),
							xHeaderPair[xHeaderValueIndex].trim());
				} catch (Exception exception) {
					debugLog.log(Level.SEVERE, "Invalid X-Header found. "
							+ exception.getMessage());
				}
			}
		} catch (FileNotFoundException e) {
			debugLog.log(Level.SEVERE,
					"File not found. " + e.getMessage());
		} catch (IOException e) {
			debugLog.log(Level.SEVERE,
					e.getMessage());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					debugLog.log(Level.SEVERE, "Unable to close X-Header file Reader");
				}
			}
		}
	}

	/**
	 * Initialize the transport layer parameters required to send the message
	 * through socket
	 * 
	 * @param asupConfig
	 *            the AutoSupport configuration
	 * @throws UnknownHostException
	 */
	private void initializeTransportParameters(AsupResponse asupConfig) throws UnknownHostException {
		smtpMailServer 			= 	InetAddress.getByName(asupConfig.getMailServer());
		smtpEmailAddressList 	= 	getSMTPUploadAccesspoint(FEATURE_PHASE);
		smtpFromAddressString 	= 	asupConfig.getMailSenderAddr();
		smtpReplyToAddressString= 	asupConfig.getMailReplyAddr();
	}

	/**
	 * Returns SMTP upload AccessPoint, depending upon the feature phase (i.e.
	 * Release Mode / Test Mode)
	 * 
	 * @param featurePhase
	 *            SMTP feature phase
	 * @return SMTP upload AccessPoint
	 */
	public List<String> getSMTPUploadAccesspoint(String featurePhase) {
		List<String> uploadAddrs = new ArrayList<String>();

		// Only "Release", in any letter case, selects the release address; null or any other phase
		// selects the test address.
		if (featurePhase != null && featurePhase.equalsIgnoreCase("Release")) {
			uploadAddrs.add("autosupport@support.example");
		} else
			uploadAddrs.add("testbed@test.support.example");
		return uploadAddrs;
	}
	
	/**
	 * Return SMTP upload address
	 * @return An email address the ASUP bundles will get delived to
	 */
	public static String getSMTPUploadAddress() {
		if(FEATURE_PHASE.equals("Test"))
			return "testbed@test.support.example";
		else
			return "autosupport@support.example";
	}
	
	/**
	 * Returns the BufferedWriter
	 * @return the writer of the SMTP socket
	 */
	private BufferedWriter getSMTPSocketWriter() {
		return bufWriter;
	}

	/*
	 * Set the Helo HostIPString for SMTP.
	 * @param smtpHeloHostIPString
	 */

	private void setSMTPHeloHostIPString(String smtpHeloHostIPString) {
		this.smtpMailHeloHostIPString = smtpHeloHostIPString;
	}

	/**
	 * Open the network connection to the mail server. Assuming this is the
	 * first command, validate the reply, open a handle to the input stream, and
	 * then send a HELO command to the mail server and validate the reply.
	 * Afterwards the MAIL FROM, RCPT TO and DATA commands are sent.
	 * 
	 */
	public int beginSMTPSession() {
		// Codes are small positive ints from the helpers; 0 always means success, and every
		// failure path closes the connection before returning.
		int returnCode = 0;
		// Reset per session because RCPT TO validation compares this count with the recipient list
		// size.
		badEmailAddressCount = 0;

		returnCode = createSMTPServerConnection();
		if (returnCode != 0) {
			closeSMTPServerConnection();
			return returnCode;
		}
		// Use HELO for greeting message
		returnCode = writeMessageElement(0, "HELO "
				+ this.smtpMailHeloHostIPString);
		if (returnCode != 0) {
			closeSMTPServerConnection();
			return returnCode;
		}

		returnCode = writeMessageElement(1, "MAIL FROM: "
				+ this.smtpFromAddressString);
		if (returnCode != 0) {
			closeSMTPServerConnection();
			return returnCode;
		}

		String thisToAddress;
		// Every address is sent with RCPT TO before DATA; a 550 for some but not all addresses
		// still lets the loop continue.
		for (Iterator<String> i = smtpEmailAddressList.iterator(); i.hasNext();) {

			thisToAddress = "RCPT TO: " + i.next();

			returnCode = writeMessageElement(2, thisToAddress);
			if (returnCode != 0) {
				debugLog.log(Level.SEVERE,
						"Found invalid recipient email address: "
								+ thisToAddress);
				closeSMTPServerConnection();
				return returnCode;
			}
		}

		returnCode = writeMessageElement(3, "DATA");
		if (returnCode != 0) {
			closeSMTPServerConnection();
			return returnCode;
		}

		return returnCode;
	}

	/**
	 * End the SMTP session. After sending the ASUP content, send the quit
	 * command. Then close the socket connection.
	 * 
	 */
	public void endSMTPSession() {
		sendQuitSMTPCommand();
		closeSMTPServerConnection();
	}

	/**
	 * Close the network connection to the mail server. Failures are only
	 * logged.
	 * 
	 */
	private void closeSMTPServerConnection() {
		if (smtpSocket != null) {
			try {
				smtpSocket.close();
			} catch (IOException ioException) {
				debugLog.log(Level.SEVERE,
						"IOException occured while closing SMTP Server Connection");
			}
		}
		if (bufReader != null) {
			try {
				bufReader.close();
			} catch (IOException ioException) {
				debugLog.log(Level.SEVERE,
						"IOException occured while closing stream Reader");
			}
		}
		if (bufWriter != null) {
			try {
				bufWriter.flush();
				bufWriter.close();
			} catch (IOException ioException) {
				debugLog.log(Level.SEVERE,
						"IOException occured while closing stream Writer");
			}
		}
	}

	/**
	 * Reads and validates the server reply after the SMTP message was sent.
	 * 
	 * @return An int indicating if the SMTP message was sent.
	 */
	private int isSMTPMessageSent(int smtpCommandType) {

		int returnCode = 0;

		returnCode = validateSMTPServerReply(smtpCommandType);
		if (returnCode != 0) {
			return returnCode;
		}
		return 0;
	}

	/**
	 * Sends the message followed by a line break
	 * 
	 * @param contentToSend
	 *            String content to be sent to SMTP server
	 */
	private void sendMessage(String contentToSend) throws IOException {
			bufWriter.write(contentToSend);
			bufWriter.write("\r\n");
			bufWriter.flush();
	}

	/**
	 * Sends a line break to the SMTP server
	 */
	private void sendNewLineCharacter() throws IOException {
			bufWriter.write("\r\n");
			bufWriter.flush();
	}

	/*
	 * createSMTPServerConnection Creates a Socket connection to the mail server
	 * on SMTPConstants.SMTP_PORT (25 unless asup.smtp.port says otherwise). Returns report for socket and buffer connection attempts
	 * 
	 * @return int 1 or 2 if the socket could not be opened, 3 to 5 if the
	 * reader/writer could not be created, otherwise the result of the
	 * session initiation reply validation
	 */
	private int createSMTPServerConnection() {

		try {
			debugLog.log(Level.INFO,
					"Mail Server IP: " + smtpMailServer.getHostAddress());
			smtpSocket = new Socket(smtpMailServer, SMTPConstants.SMTP_PORT);
		}
		catch (IOException ioException) {
			debugLog.log(
					Level.SEVERE,
					"IOException occurred while opening Socket connection to Mail server. "
							+ ioException.getMessage());
			return 1;
		} catch (Exception exception) {
			debugLog.log(
					Level.SEVERE,
					"Unknown Exception occurred while opening Socket connection to Mail server. "
							+ exception.getMessage());
			return 2;
		}
		try {
			// Replies are read as ISO-8859-1 so any byte maps to one char and the status-code
			// prefix checks never fail on decoding, while outgoing content is written as UTF-8.
			bufReader = new BufferedReader(new InputStreamReader(smtpSocket.getInputStream(), "ISO-8859-1"));
			bufWriter = new BufferedWriter(new OutputStreamWriter(
					smtpSocket.getOutputStream(), "UTF-8"));
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			debugLog.log(
					Level.SEVERE,
					"UnsupportedEncodingException occurred while opening stream reader/writer. "
							+ unsupportedEncodingException.getMessage());
			return 3;
		} catch (IOException ioException) {
			debugLog.log(
					Level.SEVERE,
					"IOException occurred while opening stream reader/writer. "
							+ ioException.getMessage());
			return 4;
		} catch (Exception exception) {
			debugLog.log(
					Level.SEVERE,
					"Unknown Exception occurred while opening stream reader/writer. "
							+ exception.getMessage());
			return 5;
		}
		// 6: session initiation
		return validateSMTPServerReply(6);
	}

	/**
	 * @return int indicating if the SMTP server reply was read properly
	 */
	private int readSMTPServerReply() {
		boolean keepReading = true;
		replyString = null;

		debugLog.log(Level.INFO, "Start Reading SMTP Server reply");
		while (keepReading) {
			try {
				replyString = bufReader.readLine();
			} catch (IOException ioException) {
				debugLog.log(
						Level.SEVERE,
						"IOException occurred while reading reply from SMTP Server. "
								+ ioException.getMessage());
				return 4;
			} catch (Exception exception) {
				debugLog.log(
						Level.SEVERE,
						"Exception occurred while reading reply from SMTP Server. "
								+ exception.getMessage());
				return 5;
			}
			if (replyString == null) {
				debugLog.log(Level.SEVERE, "Null Reply from SMTP Server.");
				return 4;
			} else {
				debugLog.log(Level.INFO, "SMTP Server Reply: <" + replyString
						+ ">");
			}

			// Check if more reply lines are coming through
			if (replyString.indexOf("-") != 3) {
				keepReading = false;
			}
		}
		return 0;
	}

	/**
	 * Send the command passed into the method and validate the reply
	 * 
	 * @param smtpCommand
	 *            SMTP command to send
	 * @return int signifies if the request was sent
	 */
	private int writeMessageElement(int smtpCommandType, String smtpCommand) {

		try {
			// Write failures are only logged; the reply is still read, so a broken connection
			// usually surfaces as a failed or null read in validateSMTPServerReply.
			bufWriter.write(smtpCommand + "\r\n");
			bufWriter.flush();
		} catch (IOException ioException) {
			debugLog.log(Level.SEVERE,
					"IOException occured while sending SMTP command: "
							+ smtpCommand + " " + ioException.getMessage());
		} catch (Exception exception) {
			debugLog.log(
					Level.SEVERE,
					"Unknown Exception occured while sending SMTP command: "
							+ smtpCommand + " " + exception.getMessage());
		}

		return validateSMTPServerReply(smtpCommandType);
	}

	/**
	 * Allow the mail server to close the transaction by sending the quit
	 * command and validating the reply
	 * 
	 * @return any return code
	 */
	private int sendQuitSMTPCommand() {
		return writeMessageElement(4, "QUIT");
	}

	/**
	 * Reset the SMTP server after having written the message elements
	 * 
	 */
	private void sendResetSMTPCommand() {
		writeMessageElement(5, "RSET");
		sendQuitSMTPCommand();
	}

	/**
	 * parses the reply code from the mail server
	 * 
	 * @return return code
	 */
	private int validateSMTPServerReply(int smtpCommandType) {

		int returnCode = 0;
		debugLog.log(Level.INFO,
				"Validating SMTP Server reply for command type: "
						+ smtpCommandType);

		returnCode = readSMTPServerReply();
		if (returnCode != 0) {
			return returnCode;
		}

		// Check if SMTP Server reports SMTP connection timeout
		if (replyString.indexOf("451") == 0) {
			debugLog.log(Level.SEVERE, "Timeout error received in reply: 451");
			return 6;
		}

		// Check if SMTP Server reports corrupted SMTP command
		if (replyString.indexOf("500") == 0) {
			debugLog.log(Level.SEVERE,
					"Unknown command error received in reply: 500");
			return 7;
		}

		switch (smtpCommandType) {
			case 6: // session initiation
				if (!replyString.startsWith("220")) {
					returnCode = 1;
					debugLog.log(Level.SEVERE,
							"Unexpected return code received for Session Initiation");
					String errorStatusString = MessageFormat.format(
							propBundle.getString("SMTP_SESSION_INITIATION_ERROR"),
							getStatusCode());
					debugLog.log(Level.SEVERE, errorStatusString);
					// sendResetSMTPCommand sends RSET and QUIT and reads both replies, so the
					// caller only has to close the socket afterwards.
					sendResetSMTPCommand();
				} else {
					returnCode = 0;
				}
				break;

			case 0: // HELO
				if (!replyString.startsWith("250")) {
					returnCode = 8;
					debugLog.log(Level.SEVERE,
							"Unexpected return code received for HELO command");
				} else {
					returnCode = 0;
				}
				break;

			case 1: // MAIL FROM / message handshake
				if (!replyString.startsWith("250")) {
					returnCode = 8;
					debugLog.log(Level.SEVERE,
							"Unexpected return code received for Handshake command");
					String errorStatusString = MessageFormat.format(
							propBundle.getString("SMTP_MAIL_COMMAND_ERROR"),
							getStatusCode());
					debugLog.log(Level.SEVERE, errorStatusString);
					sendResetSMTPCommand();
				} else {
					returnCode = 0;
				}
				break;

			case 2: // RCPT TO
				if (replyString.startsWith("250")) {
					returnCode = 0;
				} else if (replyString.startsWith("550")) {
					badEmailAddressCount++;
					// The session fails with 9 only once every listed recipient was refused with
					// 550; with one recipient, a single 550 ends the session.
					if (badEmailAddressCount == smtpEmailAddressList.size()) {
						returnCode = 9;
						debugLog.log(Level.SEVERE,
								"No valid TO address were found in the request command");
						sendResetSMTPCommand();
					} else {
						returnCode = 0;
					}
				} else {
					returnCode = 8;
					debugLog.log(Level.SEVERE,
							"Unexpected return code received for RCPT TO command");
					sendResetSMTPCommand();
				}
				break;

			case 3: // DATA
				if (!replyString.startsWith("354")) {
					returnCode = 8;
					debugLog.log(Level.SEVERE,
							"Unexpected return code received for SENDCONTENT command");
					String errorStatusString = MessageFormat.format(
							propBundle.getString("SMTP_DATA_COMMAND_ERROR"),
							getStatusCode());
					debugLog.log(Level.SEVERE, errorStatusString);
					sendResetSMTPCommand();
				} else {
					returnCode = 0;
				}
				break;

			case 4: // QUIT
				if (!replyString.startsWith("221")) {
					returnCode = 8;
				} else {
					returnCode = 0;
				}
				break;

			// The RSET reply is read to keep the stream in step but never judged; returnCode stays
			// 0.
			case 5: // RSET
				break;

			default:
				returnCode = 7;
				debugLog.log(Level.SEVERE,
						"Unknown command type sent for validation");
				break;
		}

		return returnCode;
	}

	/**
	 * Truncates the reply string to its status code.
	 * 
	 * @return String first three char of server reply
	 */
	private String getStatusCode() {
		final int statusCodeStartIndex = 0;
		final int statusCodeEndIndex = 3;
		String statusCode = "null";

		try {
			// Replies shorter than three characters keep the literal "null" in the formatted error
			// message.
			if (replyString.length() >= statusCodeEndIndex)
				statusCode = replyString.substring(statusCodeStartIndex,
						statusCodeEndIndex);
		} catch (Exception exception) {
			debugLog.log(Level.SEVERE, "Reply String: " + replyString);
		}
		return statusCode;
	}

	/**
	 * Send the actual AutoSupport body as a MIME multipart message
	 */
	private int sendASUPMessage() throws AsupDispatchException {
		int returnCode = 0;

		try {
			sendMIMEMultiPartHeader();
			sendFile();
			sendMIMETrailer();

		}
		catch (IOException e) {
			debugLog.log(Level.SEVERE,
					"I/O Exception occured while sending SMTP message. "
							+ e.getMessage());
			AsupDispatchException retryError = new AsupDispatchException(e.getMessage());
			retryError.setReschedule(true);
			closeSMTPServerConnection();
			throw retryError;
		} catch (Exception exception) {
			debugLog.log(Level.SEVERE,
					"Exception occured while sending SMTP message. "
							+ exception.getMessage());
			returnCode = 5;
		}
		return returnCode;
	}

	/**
	 * Send the mime multipart header
	 */
	private void sendMIMEMultiPartHeader() throws IOException {
		String subjectKey = propBundle.getString(ASUP_SMTP_SUBJECT_KEY);
		String generatedOnKey = propBundle
				.getString(ASUP_SMTP_GENERATED_ON_KEY);

		sendMessage("From: " + smtpFromAddressString);
		sendMessage("To: " + getToAddressString());
		if (smtpReplyToAddressString != null
				&& !smtpReplyToAddressString.isEmpty()) {
			sendMessage("Reply-To: " + smtpReplyToAddressString);
		}
		// Date and Subject come from the X-header file under keys named in the resource bundle;
		// absent keys send DEFAULT_HEADER_VALUE.
		sendMessage("Date: " + getHeader(generatedOnKey));
		sendMessage("Subject: " + getHeader(subjectKey));
		sendMessage("X-Mailer: Ontap");
		sendMessage("MIME-Version: 1.0");
		sendMessage(CONTENT_TYPE_MULTIPART);

		// send the X headers if any
		if (asupXHeaderProperties != null) {
			// Every X-header entry is sent, including the ones already used for Date and Subject,
			// in the Properties iteration order, which is not the file order.
			for (Iterator<Object> iterator = asupXHeaderProperties.keySet()
					.iterator(); iterator.hasNext();) {
				String xHeaderName = (String) iterator.next();
				StringBuffer header = new StringBuffer();
				header.append(xHeaderName);
				header.append(": ");
				header.append(asupXHeaderProperties.getProperty(xHeaderName));
				sendMessage(header.toString());
			}
		}
		// The empty line ends the message headers; everything sent after it is body.
		sendNewLineCharacter();
	}

	/**
	 * Get the header from the AutoSupport properties
	 * 
	 * @param headerName
	 *            name of the header element to get
	 * @return Header value
	 */
	private String getHeader(String headerName) {
		String headerValue = DEFAULT_HEADER_VALUE;
		if (asupXHeaderProperties != null)
			headerValue = asupXHeaderProperties.getProperty(headerName,
					DEFAULT_HEADER_VALUE);
		else
			debugLog.log(Level.SEVERE, "asupXHeaderProperties is missing.");
		return headerValue;
	}

	/**
	 * Create an string that represents the TO value to send to the mail server
	 */
	private String getToAddressString() {
		// Produces a comma-separated list, e.g. "a@x,b@y", with no trailing comma.
		StringBuffer toEmailaddressBuffer = new StringBuffer();
		for (Iterator<String> i = smtpEmailAddressList.iterator(); i.hasNext();) {
			toEmailaddressBuffer.append(i.next());
			if (i.hasNext())
				toEmailaddressBuffer.append(",");
		}

		return toEmailaddressBuffer.toString();
	}

	/**
	 * Send the file
	 */
	private void sendFile() throws IOException {
		// The blank line before the boundary and the one after the part headers are required by
		// MIME; without the second one the Content-* lines would be taken as body.
		sendNewLineCharacter();
		sendMessage(MIME_MULTIPART_START);
		sendMessage(CONTENT_TYPE_APPLICATION);
		sendMessage(MessageFormat.format(
				"Content-Disposition: attachment; filename=\"{0}\"",
				new Object[] { SMTP_ASUP_FILE_NAME }));
		sendMessage("Content-transfer-encoding: base64");
		sendNewLineCharacter();
		Base64MIMEEncoder.encode(asupSupportBundle, getSMTPSocketWriter());
	}

	/**
	 * Member method to send the MIME trailer
	 */
	private void sendMIMETrailer() throws IOException {
		sendNewLineCharacter();
		sendMessage(MIME_MULTIPART_END);
		// A lone "." line ends the DATA section; the server's reply to it is read by
		// dispatchASUPBundle, not here.
		sendMessage(".");
	}

	@Override
	public boolean isServerReachable() {
		Socket socket = null;
		try {
			debugLog.log(Level.INFO,
					"Testing Relay server is Reachable or not.");
			socket = new Socket(smtpMailServer, SMTPConstants.SMTP_PORT);
			// The socket is opened only to test that the port accepts a connection and is closed in
			// finally; no SMTP exchange takes place.
			return socket != null;
		} catch (Exception exception) {
			debugLog.log(Level.SEVERE, "Relay server Not Reachable. "
					+ exception.getMessage());
			return false;
		}
		finally{
			if(socket != null){
				try {
					socket.close();
				} catch (IOException ioException) {
					debugLog.log(Level.SEVERE, "Failed to close socket connection. "
							+ ioException.getMessage());
				}
			}
		}
	}

	@Override
	public boolean dispatchASUPBundle() throws AsupDispatchException {
		int returnCode = beginSMTPSession();
		if (returnCode != 0) {
			debugLog.log(Level.SEVERE, "Failed to begin smtp session. "
					+ returnCode);
			return false;
		}
		returnCode = sendASUPMessage();
		if (returnCode != 0) {
			debugLog.log(Level.SEVERE, "Failed to send smtp message. "
					+ returnCode);
			closeSMTPServerConnection();
			return false;
		}
		// The reply to the terminating "." is checked as command type 1 because, like MAIL FROM, a
		// 250 is the only accepted answer.
		returnCode = isSMTPMessageSent(1);
		if (returnCode != 0) {
			debugLog.log(Level.SEVERE, "Failed send message handshake. "
					+ returnCode);
			closeSMTPServerConnection();
			return false;
		}
		debugLog.log(Level.INFO,
				propBundle.getString("ASUP_MSG_DELIVERY_SUCCESS"));
		endSMTPSession();
		// The bundle is deleted only after the final reply was accepted and QUIT was sent.
		if (asupSupportBundle != null && asupSupportBundle.exists()) {
			boolean deleted = asupSupportBundle.delete();
			debugLog.log(Level.INFO, "Dispatch bundle "
					+ configuration.getSequence()
					+ " completed successfully. Bundle deleted successfully - "
					+ deleted);
		}
		return true;
	}

	@Override
	public String getDispatchAddress() {
		return SMTPMessageInvoker.getSMTPUploadAddress();
	}

	@Override
	public void reschedule(final File bundle, final int dispatchType) {

		// The timer and countdown are set up only on the first reschedule, so later calls on this
		// instance keep counting down the same budget.
		if (rescheduleTimer == null) {
			initTimer(dispatchType);
		}

		// Each call uses one unit of the countdown; when it reaches zero the bundle is deleted
		// without another attempt.
		if (rescheduleCountdown > 0) {

			TimerTask rescheduleTask = new TimerTask() {
				@Override
				public void run() {
					try {
						if (isServerReachable()) {
							if (!dispatchASUPBundle()) {
								reschedule(bundle, dispatchType);
								return;
							}
							final boolean bundleDeleted = bundle.delete();
							debugLog.log(Level.INFO, "Bundle "
									+ configuration.getSequence()
									+ " reschedule completed successfully. Bundle deleted successfully -  "
									+ bundleDeleted);
							ASUPLogger.log(ASUPTaskType.Delivery,
									ASUPStatus.SUCCESSFUL,
									ASUPMsgDeliveryType.SMTP,
									ASUPUtilities
											.convertDispatchType(dispatchType),
									"Rescheduled AutoSupport bundle "
											+ configuration.getSequence()
											+ " delivered successfully");
						} else
							reschedule(bundle, dispatchType);
					} catch (AsupDispatchException ex) {
						if (ex.isReschedulable())
							reschedule(bundle, dispatchType);
					}
				}
			};

			rescheduleCountdown--;
			// reschedulePeriod is in minutes; e.g. a period of 15 gives a delay of 15 * 60 * 1000
			// = 900000 ms.
			rescheduleTimer.schedule(rescheduleTask,
					reschedulePeriod * 60 * 1000);

		} else {
			final boolean bundleDeleted = bundle.delete();
			debugLog.log(Level.INFO, "Bundle "
					+ configuration.getSequence()
					+ " reschedule completed. Bundle deleted successfully -  "
					+ bundleDeleted);
		}

	}

	private void initTimer(int dispatchType) {
		rescheduleTimer = new Timer();
		rescheduleCountdown = ASUPUtilities.getMaxRescheduleCount(dispatchType);
		reschedulePeriod = ASUPUtilities.getReschedulePeriod(dispatchType);
	}
}
