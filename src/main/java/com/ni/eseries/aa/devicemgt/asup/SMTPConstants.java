package com.ni.eseries.aa.devicemgt.asup;

//Purpose of implementing this interface is to have all SMTP constants at one place.
//Since it is an interface, all classes implementing it can have direct access to these constants.

public interface SMTPConstants {

	// String constants
	static final String RELEASE_STRING = "Release";
	static final String TEST_STRING = "Test"; 

	// Constant to represent SMTP
	static final String SMTP = "smtp";
	static final int SMTP_PORT = Integer.getInteger("asup.smtp.port", 25);

	static final String ISO_LATIN_STRING = "ISO-8859-1"; // ISO Latin 1 character set.
	static final String UTF_DASH_8_STRING = "UTF-8"; // UTF-8 character set.


	// Carriage Return Line Feed
	static final String CRLF = "\r\n"; 
	/**
	 * The three leading characters of a reply hold the reply code matched against the SMTP_RC
	 * values.
	 */
	static final int POSITION_THREE = 3;
	static final String HYPHEN = "-";
	static final String LEFT_ANGLE_BRACKET = "<";
	static final String RIGHT_ANGLE_BRACKET = ">";
	static final String COMMA = ",";
	static final String DOT = ".";
	/**
	 * Separates an extra header name from its value.
	 */
	static final String XHEADER_SEPERATOR = ": ";

	// SMTP constants
	static final String SMTP_HELO = "HELO ";
	static final String SMTP_FROM = "MAIL FROM: ";
	static final String SMTP_TO = "RCPT TO: ";
	static final String SMTP_RSET = "RSET";
	static final String SMTP_QUIT = "QUIT";
	static final String SMTP_DATA = "DATA";


	// SMTP responses
	static final String SMTP_RC_220 = "220"; // Service ready
	static final String SMTP_RC_221 = "221"; // Service closing transmission channel 
	static final String SMTP_RC_222 = "222";
	static final String SMTP_RC_250 = "250"; // OK - Mail action completed
	static final String SMTP_RC_354 = "354"; // Start mail input
	static final String SMTP_RC_451 = "451"; // Local error in processing
	static final String SMTP_RC_500 = "500"; // Syntax error
	static final String SMTP_RC_550 = "550"; // Mailbox unavailable


	// Handshake
	static final int SMTP_HANDSHAKE_HELO = 0;
	static final int SMTP_HANDSHAKE_OTHER = 1; // any command other than HELO.
	static final int SMTP_RCPT = 2;
	static final int SMTP_SENDCONTENT = 3; // RC_250 for DATA as well as RCPT
	static final int SMTP_QUIT_SENT = 4;
	static final int SMTP_RSET_SENT = 5;
	static final int SMTP_SESSION_INITIATION = 6;


	// Content delimiters
	static final String SMTP_CRLF = "\r\n";
	/**
	 * The {0} placeholder is filled with the attachment file name, for example through
	 * MessageFormat.
	 */
	static final String MAIL_CONTENT_DISPOSITION_ATTACHMENT ="Content-Disposition: attachment; filename=\"{0}\"";

	static final String MAIL_CONTENT_ENCODING_BASE64 = "Content-transfer-encoding: base64";

	// the loop back string
	static final String LOOP_BACK_STRING="127.0.0.1";

	static final String MAIL_MIME_VERSION = "MIME-Version: 1.0";
	static final String MAIL_SUBJECT = "Subject: ";
	static final String MAIL_DATE = "Date: ";
	static final String MAIL_FROM = "From: ";
	static final String MAIL_TO = "To: ";
	static final String MAIL_REPLY_TO = "Reply-To: ";
	static final String X_MAILER = "X-Mailer: Ontap";


	/**
	 * Result codes: zero means success, any other value names the step that failed.
	 */
	static final int RETURN_CODE_OK = 0;
	static final int SMTP_CONNECTION_IOERROR = 1;
	static final int SMTP_CONNECTION_ERROR = 2;
	static final int SMTP_STREAM_ENCODE_ERROR = 3;
	static final int SMTP_STREAM_IOERROR = 4;
	static final int SMTP_STREAM_ERROR = 5;
	static final int SMTP_TIMEOUT_ERROR = 6;
	static final int SMTP_UNKNOWN_COMMAND_ERROR = 7;
	static final int SMTP_TRANSPORT_ERROR = 8;
	static final int SMTP_INVALID_TO_ADDRESS = 9;
	static final int INVALID_XHEADERS_FILE = 10;
	static final int INVALID_XHEADERS_FILE_CONTENT = 11;

	// Define the ASUP SMTP RELEASE AND TEST RECIPIENT ADDRESS.
	static final String ASUP_SMTP_RECIPIENT = "autosupport@vendor.example";
	static final String ASUP_SMTP_TEST_RECIPIENT = "testbed@asup.vendor.example";
}
