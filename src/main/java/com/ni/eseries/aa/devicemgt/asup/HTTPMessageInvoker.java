package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.AsupResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.xml.bind.DatatypeConverter;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

/**
 * The <code>HTTPMessageInvoker</code> class is responsible for invoking delivering the provided ASUP message to
 * the specified HTTP upload URL. <br>
 * Features of this implementation are:
 * <ul>
 * <li>Supports dispatch over HTTP and HTTPS.
 * <li>Supports HTTP Direct, HTTP via Proxy Host and port and HTTP via Proxy Auto-Configuration file.
 * <li>Proxy Host is dispatched with <code>CONNECT</code> HTTP method. Proxy Authentication is implemented for this
 * method if credentials are set.
 * <li>For Proxy Auto-Configuration, implementation is designed to invoke function written in JavaScript from JAVA.
 * <li>Checks availability of the specified upload access point before dispatching a rescheduled ASUP message.
 * </ul>
 */
public class HTTPMessageInvoker implements ASUPDispatcher {

    private static final String FEATURE_PHASE = "Release";
    
    /**
     * The <code>ASUPHTTPReturnCode</code> <i>enum</i> class represents various types of HTTP requests return codes and
     * descriptions of the HTTP requests.
     */
    public enum ASUPHTTPReturnCode {

        /**
         * Value used to indicate ASUP message delivery is successful. *
         */
        HTTP_OK("ASUP message delivery is successful."),

        /**
         * Value used to indicate ASUP message delivery is failed. *
         */
        HTTP_FAILED("ASUP message delivery is failed."),

        /**
         * Value used to indicate ASUP message delivery failed with an invalid host. *
         */
        HTTP_INVALID_HOST_UPLOAD_URL("Invalid Host in upload URL configured."),

        /**
         * Value used to indicate ASUP message delivery failed with Proxy error. *
         */
        HTTP_PROXY_ERROR("Failed to Connect/upload through given Proxy."),

        /**
         * Value used to indicate ASUP message delivery failed as support bundle is not available. *
         */
        HTTP_SUPPORTBUNDLE_NOT_FOUND("Support Bundle not available."),

        /**
         * Value used to indicate ASUP message delivery failed as protocol is wrong. *
         */
        HTTP_WRONG_PROTOCOL("TrustManagerFactorySpi not available."),

        /**
         * Value used to indicate ASUP message delivery failed because of unsupported encoding found in the stream. *
         */
        HTTP_UNSUPPORTED_ENCODING("Unsupported Encoding found in the Stream."),

        /**
         * Value used to indicate ASUP message delivery failed with an unknow error. *
         */
        HTTP_UNKNOWN_ERROR("Unknown error occured while uploading ASUP message."),

        /**
         * Value used to indicate ASUP message delivery encountered an I/O error while reading /writing to the socket
         * streams. *
         */
        HTTP_SOCKET_IOERROR("Error occured while creating or reading/writing to socket.");

        // Instance variable to hold HTTP status.
        private String m_Status;

        // Constructor used to set ASUP delivery status in String format.
        ASUPHTTPReturnCode(String status) {
            setStatusString(status);
        }

        // Returns ASUP delivery status in String format.
        public String getStatusString() {
            return m_Status;
        }

        // Sets ASUP delivery status in String format.
        private void setStatusString(String status) {
            m_Status = status;
        }
    }

    /**
     * The <code>ProxyType</code> <i>enum</i> class represents various types of HTTP proxy types supported.
     */
    public enum ProxyType {

        /**
         * Value used to indicate ASUP message delivery is without any HTTP proxy. *
         */
        PROXY_TYPE_DIRECT,

        /**
         * Value used to indicate ASUP message delivery is through HTTP proxy host and port. *
         */
        PROXY_TYPE_HOSTPORT,

        /**
         * Value used to indicate ASUP message delivery is through HTTP Proxy Auto-Configuration file. *
         */
        PROXY_TYPE_PAC;
    }

    // Property Bundle instance
    private static ResourceBundle propBundle = ResourceBundle.getBundle("com.ni.eseries.aa.devicemgt.asup.AsupMessages");

    private static final String USER_AGENT_HEADER_VALUE = propBundle
            .getString("ASUP_USER_AGENT_HEADER");

    private static final String MIME_MULTIPART_SEPARATOR = propBundle
            .getString("ASUP_MIME_MULTIPART_SEPARATOR");

    private static final String MIME_MULTIPART_END = "--" + MIME_MULTIPART_SEPARATOR
            + "--";

    private static final String NULL_STRING = "null";

    // Instance variables for HTTPMessageInvoker class.
    private File asupXHeaderFile = null;

    private File supportBundleFile = null;

    private Properties xHeaderProperties = null;

    private ASUPMsgDeliveryType httpTransportType = null;

    private URL uploadAccessPoint = null;

    private ASUPProxy m_ASUPProxy = null;

    private String statusMessage = null;

    private Socket httpSocket = null;

    private Socket proxyTunnelSocket = null;

    private ProxyType proxyType = ProxyType.PROXY_TYPE_DIRECT;

    private String proxyUsername;

    private String proxyPassword;

    private String proxyHost;

    private int proxyPort;

    // PacUtils.js and PacHelper.js ship beside this class.
    private static String pacScriptsPath = new File(HTTPMessageInvoker.class.getResource(HTTPConstants.PAC_UTILS_FILE).getFile()).getParent();

    private static final String FILE_ENCODING = "UTF-8";

    private String dispatchFailureMessage = "";

    private AsupResponse configuration;

    private Timer rescheduleTimer;

    private int rescheduleCountdown;

    private long reschedulePeriod;

    private static Logger debugLog = InitServlet.restApiLog;

    /**
     * Parameterized constructor of class <code>HTTPMessageInvoker</code> with arguments for the ASUP configuration,
     * the XHeader file and the Support Bundle file.
     * 
     * @param asupConfig
     *            the ASUP configuration providing delivery type and proxy settings.
     * @param xHeaderFile
     *            the file containing the set of HTTP can XHeader to be passed with the ASUP message.
     * @param asupSupportBundleFile
     *            the file containing the ASUP CSB file to be transmitted with the ASUP message.
     * @throws FileNotFoundException
     *             the CSB file or the X-Header file was not accessible; The exception's detail message indicates
     *             the problem.
     * @throws IOException
     *             the X-Header file could not be read. The exception's detail message indicates the error.
     * @throws ProxyAutoConfigException
     *             the proxy could not be resolved from the Proxy Auto-Configuration file.
     */
    public HTTPMessageInvoker(AsupResponse asupConfig, File xHeaderFile, File asupSupportBundleFile)
            throws FileNotFoundException, MalformedURLException, IOException, ProxyAutoConfigException {

        asupXHeaderFile = xHeaderFile;
        supportBundleFile = asupSupportBundleFile;

        if (supportBundleFile == null || !supportBundleFile.exists()) {
            throw new FileNotFoundException("CSB file could not be located or does not exist.");
        } else {
        	this.configuration=asupConfig;
            // Reads X-Headers from the file to instance variable.
            readXHeaders();
            initializeTransportParameters(asupConfig);
        }
    }
    
    /**
     * Checks availability of the ASUP server.
     * 
     * @return true if the specified HTTP upload access point is available, otherwise false.
     */
    @Override
    public boolean isServerReachable( ) throws ProxyAutoConfigException {
        try {
            debugLog.log( Level.INFO , "Testing server is reachable or not." );

            // Initializes the HTTP socket for message delivery.
            establishConnection();

            if (httpSocket == null) {
                return false;
            }
        } catch (ProxyAutoConfigException proxyex) { // Proxy authentication failed or redirect failed
                                                     // Propagate up
            debugLog.log( Level.SEVERE , "Proxy exception testing if server is reachable. " + proxyex.getMessage() );
            throw proxyex;
        } catch (Exception exception) { // If its any other exception return false
            debugLog.log( Level.SEVERE , "Backend server Not Reachable. " + exception.getMessage() );
            return false;
        } finally {
            closeConnection();
        }
        return true;
    }

	@Override
	public boolean dispatchASUPBundle() throws AsupDispatchException {
		
		 boolean success = dispatchASUPMessageOverHTTP() == ASUPHTTPReturnCode.HTTP_OK;
		 
		 if( rescheduleTimer != null )
		 {
			 rescheduleTimer.cancel();
		 }
		 
		 if( supportBundleFile != null && supportBundleFile.exists() ) {
	            boolean deleted = supportBundleFile.delete();
	            debugLog.log( Level.INFO , "Dispatch bundle " + configuration.getSequence() + " completed successfully. Bundle deleted successfully -  " +  deleted );
	     }
	    
	    return success;
	}
    
	/**
     * Method implementation to allow other classes to update with the ASUP message delivery status.
     */
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Accessor method for other classes to be aware of the ASUP message delivery status.
     */
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Returns the HTTP Request failure message.
     */
    public String getDispatchFailureMessage() {
        return dispatchFailureMessage;
    }

    /*
     * Implementation to set the HTTP Request failure message encountered during ASUP message delivery.
     */
    private void setDispatchFailureMessage(String errorMessage) {
        this.dispatchFailureMessage = errorMessage;
    }

    /*
     * Implementation to set the exception details encountered during ASUP message delivery.
     */
    private void setExceptionDetails(Exception exception) {
        StringBuffer stackReport = new StringBuffer();
        StringWriter stackOut = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackOut));
        stackReport.append(stackOut.toString());
        this.dispatchFailureMessage = stackReport.toString();
    }

    /**
     * Method implementation to dispatch ASUP message over HTTP to HTTP upload URL.
     * 
     * @return the HTTP message delivery return code.
     * @throws AsupDispatchException
     *             the socket timed out; the exception is marked for rescheduling.
     */
    private ASUPHTTPReturnCode dispatchASUPMessageOverHTTP() throws AsupDispatchException {

        long httpContentLength = 0;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        ASUPHTTPReturnCode asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_OK; // Initializes the return code with success.

        try {
            // Initializes the HTTP socket for message delivery.
            establishConnection();

            // The bundle is the one part of a multipart body.
            String partHeader = "--" + MIME_MULTIPART_SEPARATOR + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + supportBundleFile.getName() + "\"\r\nContent-Type: application/x-7z-compressed\r\n\r\n";
            if (supportBundleFile != null) {
                httpContentLength = partHeader.length() + supportBundleFile.length() + "\r\n".length();
            }

            /*
             * Appends MIME multipart ending boundary to the ASUP message.
             */
            httpContentLength = httpContentLength + MIME_MULTIPART_END.length();

            // Fetches the HTTP Request headers.
            String httpRequestHeader = getHTTPRequestHeader(httpContentLength);
            outputStream = httpSocket.getOutputStream();

            /*
             * Writing HTTP request headers to the socket.
             */
            outputStream.write(httpRequestHeader.getBytes("UTF-8"));

            if (supportBundleFile != null) {
                outputStream.write(partHeader.getBytes("UTF-8"));
                writeFileToStream(outputStream, supportBundleFile);
                outputStream.write("\r\n"
                        .getBytes("UTF-8"));

            }

            // Appends MIME multipart ending boundary to the ASUP message.
            outputStream.write(MIME_MULTIPART_END.getBytes("UTF-8"));

            String statusCode;
            bufferedReader = new BufferedReader(new InputStreamReader(httpSocket.getInputStream(),
                    "UTF-8"));

            /*
             * Reads the HTTP status code.
             */
            statusCode = readResponseStatusCode(bufferedReader);
			if (statusCode != null
					&& (statusCode.equals("200") || statusCode
							.equals("201"))) {
                debugLog.log( Level.INFO , "ASUP message successfully Uploaded." );
				setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_SUCCESS"));

			} else {
				debugLog.log( Level.SEVERE , "ASUP message upload failed.");
                debugLog.log( Level.SEVERE , "Upload Status Code: " + statusCode );
				asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_FAILED;

                if( statusCode == null ) statusCode = NULL_STRING;
                String errorMessage = MessageFormat.format(
                        propBundle.getString("ASUP_MSG_DELIVERY_FAIL_STATUS"), statusCode) ;
				this.setDispatchFailureMessage(errorMessage);
				setStatusMessage(errorMessage);
			}

        } catch (UnknownHostException unknownHostException) {

            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_INVALID_HOST_UPLOAD_URL;
            setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_INVALID_HOST"));
            setExceptionDetails(unknownHostException);

            debugLog.log( Level.SEVERE , "Unable to find the ASUP Upload Host. " + unknownHostException.getMessage() );

        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_WRONG_PROTOCOL;
            setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_INVALID_PROTOCOL"));
            setExceptionDetails(noSuchAlgorithmException);

            debugLog.log( Level.SEVERE , "No Provider supports a TrustManagerFactorySpiimplementation for the specified protocol. "
                    + noSuchAlgorithmException.getMessage() );

        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_UNSUPPORTED_ENCODING;
            setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_UNSUPPORTED_ENCODING"));
            setExceptionDetails(unsupportedEncodingException);

            debugLog.log( Level.SEVERE , "Named encoding is not supported. " + unsupportedEncodingException.getMessage() );

        } catch (FileNotFoundException fileNotFoundException) {
            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_SUPPORTBUNDLE_NOT_FOUND;
            setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_NO_BUNDLE_FILE"));
            setExceptionDetails(fileNotFoundException);

            debugLog.log( Level.SEVERE , "Support Bundle File not available. " + fileNotFoundException.getMessage() );
        } catch (SocketTimeoutException timeoutException) {
            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_SOCKET_IOERROR;
            setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_IO_ERROR"));
            setExceptionDetails(timeoutException);

            debugLog.log( Level.SEVERE , "Socket timeout. " + timeoutException.getMessage() );
           
            AsupDispatchException asupEx = new AsupDispatchException( timeoutException.getLocalizedMessage() );
            asupEx.setReschedule(true);

            throw asupEx;
        } catch (IOException ioException) {
            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_SOCKET_IOERROR;
            setStatusMessage(propBundle.getString("ASUP_MSG_DELIVERY_IO_ERROR"));
            setExceptionDetails(ioException);

            debugLog.log( Level.SEVERE , "Socket read/write failed. " + ioException.getMessage() );

        } catch (Exception exception) {
            asupHTTPReturnCode = ASUPHTTPReturnCode.HTTP_UNKNOWN_ERROR;
            setStatusMessage("ASUP_MSG_DELIVERY_UNKNOWN_ERROR");
            setExceptionDetails(exception);

            debugLog.log( Level.SEVERE , "Unknown error while uploading ASUP bundle. " + exception.getMessage() );

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioException) {
                    debugLog.log( Level.SEVERE , "Failed to close the Socket Output Stream. " + ioException.getMessage() );

                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ioException) {
                    debugLog.log( Level.SEVERE , "Failed to close the Reader Stream. " + ioException.getMessage() );
                }
            }
            /*
             * Closes the opened socket connection to the HTTP upload URL.
             */
            closeConnection();
        }
        return asupHTTPReturnCode;
    }

    /*
     * Closes the opened socket connection to the HTTP upload URL.
     */
    private void closeConnection() {
        if (httpSocket != null) {

            try {
                httpSocket.close();
                httpSocket = null;
                proxyTunnelSocket = null;
            } catch (IOException ioException) {
                debugLog.log( Level.SEVERE , "Failed to close the server socket connection. " + ioException.getMessage() );
            }
        }

        if (proxyTunnelSocket != null) {

            try {
                proxyTunnelSocket.close();
                proxyTunnelSocket = null;
            } catch (IOException ioException) {
                debugLog.log( Level.SEVERE , "Failed to close the tunnel connection. " + ioException.getMessage() );
            }
        }
    }

    /*
     * Initilaizes the HTTP connection parameters.
     */
    private void initializeTransportParameters( AsupResponse asupConfig  ) throws MalformedURLException, IOException, ProxyAutoConfigException {

        /*
         * Retrieves the HTTP transport type from the ASUP configuration.
         */
        httpTransportType = getDeliveryType(asupConfig.getDeliveryType());

        // Constructs the address as per the HTTP type.
        String featurePhase = FEATURE_PHASE;
        String accessPoint = null;
        if (httpTransportType == ASUPMsgDeliveryType.HTTP) {
            accessPoint = getHTTPUploadAccesspoint(featurePhase);
        } else {
            accessPoint = getHTTPSUploadAccesspoint(featurePhase);
        }
        uploadAccessPoint = (new URL(accessPoint));

        // Fetches the proxy details.
        proxyType = getHttpProxyType( asupConfig.getHttpDeliveryType() );
        proxyHost = asupConfig.getProxyHostAddr();
        proxyPort = asupConfig.getProxyHostPort() == null ? HTTPConstants.HTTP_DEFAULT_PORT : asupConfig.getProxyHostPort();
        if (asupConfig.isAuthRequired()) {
            proxyUsername = asupConfig.getAuthUserName();
            proxyPassword = asupConfig.getAuthPassword();
        }
        m_ASUPProxy = getProxy(uploadAccessPoint);

    }

    private ProxyType getHttpProxyType( int httpDeliveryType )
    {
		switch( httpDeliveryType ) {
		case 0:
			return ProxyType.PROXY_TYPE_DIRECT;
		case 1:
			return ProxyType.PROXY_TYPE_DIRECT;
		case 2:
			return ProxyType.PROXY_TYPE_HOSTPORT;
		case 3:
			return ProxyType.PROXY_TYPE_PAC;
		default:
			return ProxyType.PROXY_TYPE_DIRECT;
		}

    	
    }
    
    private ASUPMsgDeliveryType getDeliveryType( int deliveryType )
    {
    	if( (deliveryType  == 0) || (deliveryType  == 1) )
    	{
    		return ASUPMsgDeliveryType.HTTPS;
    	} else if( deliveryType  == 2 )
    	{
    		return ASUPMsgDeliveryType.HTTP;
    	}
    	
    	return ASUPMsgDeliveryType.SMTP;
    	
    }

    /**
     * Method to retrieve the HTTP upload access point. <br>
     * From the feature phase, it computes the final URL.
     * 
     * @param featurePhase
     *            the Release or ALPHA deployment phase.
     * @return HTTP upload access point.
     */
    public static String getHTTPUploadAccesspoint(String featurePhase) {
        if (featurePhase != null && featurePhase.equalsIgnoreCase(FEATURE_PHASE)) {
            return System.getProperty("asup.http.url", "http://support.vendor.example/put/AsupPut/");
        } else {
            return "http://testbed.vendor.example/put/AsupPut/";
        }
    }

    /**
     * Method to retrieve the HTTP upload address. <br>
     * From the feature phase, it computes the final URL.
     * 
     * @return HTTP upload address.
     */
    public static String getHTTPUploadAddress() {
        return getHTTPUploadAccesspoint(FEATURE_PHASE);
    }

    /**
     * Method to retrieve the HTTPS upload access point. <br>
     * From the feature phase, it computes the final URL.
     * 
     * @param featurePhase
     *            the Release or ALPHA deployment phase.
     * @return HTTPS upload access point.
     */
    public static String getHTTPSUploadAccesspoint(String featurePhase) {
        if (featurePhase != null && featurePhase.equalsIgnoreCase(FEATURE_PHASE)) {
            return "https://support.vendor.example/put/AsupPut/";
        } else {
            return "https://testbed.vendor.example/put/AsupPut/";
        }
    }

    /**
     * Method to retrieve the HTTPS upload address. <br>
     * From the feature phase, it computes the final URL.
     * 
     * @return HTTPS upload address.
     */
    public static String getHTTPSUploadAddress() {
        return getHTTPSUploadAccesspoint(FEATURE_PHASE);
    }

    /**
     * Method to get dispatch address
     * @return The dispatch address.
     */
    @Override
    public String getDispatchAddress() {
        if( httpTransportType != null && httpTransportType == ASUPMsgDeliveryType.HTTP ) {
            return getHTTPUploadAddress();
        }
        else {
            return getHTTPSUploadAddress();
        }
    }

    /**
     * Resolves the HTTP proxy for the specified access point according to the configured proxy type.
     * 
     * @param accessPoint
     *            the upload access point the proxy is resolved for.
     * @return the Proxy Host and port in ASUPProxy object, and null if no proxy is to be used.
     * @throws ProxyAutoConfigException
     *             the Proxy Auto-Configuration file could not be read or evaluated.
     */
    public synchronized ASUPProxy getProxy(URL accessPoint) throws ProxyAutoConfigException {

        if (proxyType == ProxyType.PROXY_TYPE_PAC) {

            m_ASUPProxy = getPacFromURL(accessPoint, getPacUrl());

        } else if (proxyType == ProxyType.PROXY_TYPE_HOSTPORT) {

            m_ASUPProxy = new ASUPProxy();

            /*
             * Uses the configured proxy host and port.
             */
            m_ASUPProxy.setHost(this.proxyHost);
            m_ASUPProxy.setPort(this.proxyPort);
        }
        /*
         * Sets proxy username and password, if authentication is needed for proxy access.
         */
        if ((null != m_ASUPProxy) && ((null != proxyUsername) || (null != proxyPassword))) {
            m_ASUPProxy.setUserName(proxyUsername);
            m_ASUPProxy.setPassword(proxyPassword);
        }
        return m_ASUPProxy;
    }
    
    private String getPacUrl()
    {
    	return configuration.getProxyScript();
    	
    }

    /*
     * Gets PAC file from the configured URL and evaluates it to find the proxy for the access point.
     */
    public static ASUPProxy getPacFromURL(URL accessPoint, String pacFileURLString) throws ProxyAutoConfigException {

        ScriptEngine scriptEngine = null;
        URL pacFileURL = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        StringBuffer pacFileContents = null;
        ASUPProxy asupProxy = null;
        Invocable javaScriptInvoke = null;

        try {

            pacFileURL = new URL(pacFileURLString);
            pacFileContents = new StringBuffer();
            String fileLine = null;
            inputStream = pacFileURL.openStream();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                    "UTF-8"));

            /*
             * Reads PAC file content from the PAC file URL.
             */
            while ((fileLine = bufferedReader.readLine()) != null) {

                pacFileContents.append(fileLine);
                if (fileLine.length() != 0) {
                    pacFileContents.append("\n");
                }
            }

        } catch (Exception exception) {
            throw new ProxyAutoConfigException("Error occured while reading or could not read the PAC file "
                    + pacFileURLString);
        } finally {
            if (bufferedReader != null) {

                try {
                    bufferedReader.close();

                } catch (IOException ioException) {
                    debugLog.log( Level.SEVERE , "Unable to close File Reader");
                }
            }
        }

        // Reads the PacUtils file.
        String pacUtilsFile = pacScriptsPath + HTTPConstants.FILE_SEPARATOR + "PacUtils.js";
        pacFileContents.append(readPACFile(pacUtilsFile));

        // Reads the PacHelper file.
        String pacHelperFile = pacScriptsPath + HTTPConstants.FILE_SEPARATOR + "PacHelper.js";
        pacFileContents.append(readPACFile(pacHelperFile));

        // Instantiates ScriptEngine with JavaScript that reaches no Java class but the name service
        // PacHelper.js uses, since the PAC file comes from the network.
        scriptEngine = new NashornScriptEngineFactory().getScriptEngine(
                className -> className.equals("java.net.InetAddress"));

        if (scriptEngine == null) {
            throw new ProxyAutoConfigException("Script engine not found.");
        }
        try {

            // Evaluating contents of PAC file using script engine.
            scriptEngine.eval(pacFileContents.toString());

            // Instantiates javaScriptInvoke to invoke the script engine.
            javaScriptInvoke = (Invocable) scriptEngine;

            String accessPointString = accessPoint.toString();
            String hostAddress = InetAddress.getByName(accessPoint.getHost()).getHostAddress();

            // Replaces host with hostAddress in accessPointString.
            accessPointString = accessPointString.replace(accessPoint.getHost(), hostAddress);

            // Invoke function in script to find proxy.
            Object result = javaScriptInvoke.invokeFunction("FindProxyForURL", accessPointString, hostAddress);

            if (((String) result).startsWith("PROXY")) {

                String[] proxy = ((String) result).split("PROXY");

                // position for retrieving host part.
                final int hostIndex = 0;

                // position for retrieving port part.
                final int portIndex = 1;

                // Splits hostname:port pair
                String[] hostPortPair = proxy[1].split(":");

                // Instantiates ASUPProxy object for storing proxy details.
                asupProxy = new ASUPProxy();

                // Sets proxy host and port.
                asupProxy.setHost(hostPortPair[hostIndex].trim());
                asupProxy.setPort(Integer.valueOf(hostPortPair[portIndex].trim()));

                return asupProxy;
            } else if (((String) result).equals("DIRECT")) {
                return null;
            }
            throw new ProxyAutoConfigException("Proxy provided in PAC file is not supported.");

        } catch (Exception exception) {
            throw new ProxyAutoConfigException(exception.getMessage(), exception.getCause());
        }
    }

    /*
     * Reads the local PAC file contents.
     */
    private static String readPACFile(String fileName) throws ProxyAutoConfigException {

        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        StringBuffer fileContents = null;

        try {
            File file = new File(fileName);
            debugLog.log( Level.INFO , "Reading PAC File: " + file.getCanonicalPath() );

            fileInputStream = new FileInputStream(file.getCanonicalFile());
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream,
                    "UTF-8"));
            fileContents = new StringBuffer();
            String fileLine = null;

            while ((fileLine = bufferedReader.readLine()) != null) {
                fileContents.append(fileLine);
                if (fileLine.length() != 0) {
                    fileContents.append("\n");
                }
            }
        } catch (Exception exception) {
            throw new ProxyAutoConfigException(exception.getMessage(), exception.getCause());
        } finally {
            if (bufferedReader != null) {
                try {

                    bufferedReader.close();

                } catch (IOException ioException) {
                    debugLog.log( Level.SEVERE , "Unable to close File Reader");
                }
            }
        }
        return fileContents.toString();
    }

    /*
     * Reads XHeaders from the custom header file.
     */
    private void readXHeaders() throws FileNotFoundException, IOException {

        int xHeaderNameIndex = 0;
        int xHeaderValueIndex = 1;
        int splitLimit = 2;
        BufferedReader bufferedReader = null;

        if (asupXHeaderFile == null || !asupXHeaderFile.exists()) {
            throw new FileNotFoundException("X-Header file could not be located or does not exist.");
        }

        try {
            xHeaderProperties = new Properties();

            /*
             * Opens X-Header file for reading xHeaders.
             */
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(asupXHeaderFile),
                    "UTF-8"));

            String xHeaderEntry = null;

            // Reads the X-Header file line by line and stores the key and value in the properties.
            while ((xHeaderEntry = bufferedReader.readLine()) != null) {

                try {
                    String[] xHeaderPair = xHeaderEntry.split(": ", splitLimit);

                    xHeaderProperties.put(xHeaderPair[xHeaderNameIndex].trim(), xHeaderPair[xHeaderValueIndex].trim());

                } catch (Exception exception) {
                    debugLog.log( Level.SEVERE , "Invalid X-Header found. " + exception.getMessage() );
                }
            }
        } finally {
            if (bufferedReader != null) {
                try {

                    bufferedReader.close();

                } catch (IOException ioException) {
                    debugLog.log( Level.SEVERE , "Unable to close X-Header file Reader" );
                }
            }
        }
    }

    /*
     * Initializes the HTTP connection to the HTTP access point.
     */
    private void establishConnection() throws UnknownHostException, NoSuchAlgorithmException,
            UnsupportedEncodingException, IOException, ProxyAutoConfigException {

        final int HTTP_PORT = 80;
        String host = uploadAccessPoint.getHost();
        int port = uploadAccessPoint.getPort();

        /**
         * Create HTTP/S socket connection.
         */
        if (httpTransportType == ASUPMsgDeliveryType.HTTP) {
            // If Proxy is configured, tunnel the socket over the proxy.
            if (m_ASUPProxy != null) {
                try {
                    // Connect to proxy host and port first.
                    proxyTunnelSocket = new Socket(m_ASUPProxy.getHost(), m_ASUPProxy.getPort());
                    proxyTunnelSocket.setSoTimeout(3 * 60 * 1000);
                } catch (ConnectException connex) {
                    debugLog.log( Level.SEVERE , connex.getMessage() );
                    throw new ProxyAutoConfigException(
                            "Failed to connect to URL through proxy host and port.");
                }

                boolean isHandshakeSuccess = doProxyTunnelHandshake(proxyTunnelSocket, host, port == -1 ? 80 : port);
                if (isHandshakeSuccess == false) {
                    proxyTunnelSocket.close();
                    proxyTunnelSocket = null;
                    throw new ProxyAutoConfigException("Failed to connect to URL through proxy.");
                }
                httpSocket = proxyTunnelSocket;
            } else {
                httpSocket = new Socket(host, port == -1 ? HTTP_PORT : port);
                httpSocket.setSoTimeout(3 * 60 * 1000);
            }
        } else {
            // If Proxy is configured, tunnel the socket over the Proxy.
            // Create SSL socket over the established tunnel.
            SSLContext sslContext = SSLContext.getDefault();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            SSLSocketFactory sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            if (m_ASUPProxy != null) {
                try {
                    // Connect to proxy host and port first.
                    proxyTunnelSocket = new Socket(m_ASUPProxy.getHost(), m_ASUPProxy.getPort());
                    proxyTunnelSocket.setSoTimeout(3 * 60 * 1000);
                } catch (ConnectException connex) {
                    debugLog.log( Level.SEVERE , connex.getMessage() );
                    throw new ProxyAutoConfigException(
                            "Failed to connect to host through URL through proxy host and port.");
                }
                boolean isHandshakeSuccess = doProxyTunnelHandshake(proxyTunnelSocket, host, port == -1 ? 443 : port);
                if (isHandshakeSuccess == false) {
                    proxyTunnelSocket.close();
                    proxyTunnelSocket = null;
                    throw new ProxyAutoConfigException("Failed to connect to URL through proxy.");
                }
                httpSocket = sslSocketFactory.createSocket(proxyTunnelSocket, host, port, true);
                enableHostnameVerification(httpSocket);
                httpSocket.setSoTimeout(3 * 60 * 1000);
            } else {
                httpSocket = sslSocketFactory.createSocket(host, port == -1 ? 443 : port);
                enableHostnameVerification(httpSocket);
                httpSocket.setSoTimeout(3 * 60 * 1000);
            }
        }
    }

    /*
     * Requires the server certificate to match the host the SSL socket was created for.
     */
    private static void enableHostnameVerification(Socket socket) {
        SSLSocket sslSocket = (SSLSocket) socket;
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
        sslSocket.setSSLParameters(sslParameters);
    }

    /*
     * Method implementation to make proxy connect request to the HOST. This method implements Proxy authentication
     * handshake. If Proxy username/password available it adds Proxy-Authorization to the header of the request.
     */
    private boolean doProxyTunnelHandshake(Socket proxyTunnel, String host, int port) throws UnsupportedEncodingException, IOException, ProxyAutoConfigException {

        Writer writer = null;
        BufferedReader reader = null;
        String authentication = null;
        boolean handshakeSuccess = false;
        String statusCode = null;

        /*
         * Prepares HTTP request to connect to the given HOST through proxy.
         */
        debugLog.log( Level.FINEST , "Requesting HTTP proxy to connect to given Host" );
        StringBuffer connectHTTPRequest = new StringBuffer();

        connectHTTPRequest.append("CONNECT");
        connectHTTPRequest.append(" ");
        connectHTTPRequest.append(host);
        connectHTTPRequest.append(":");
        connectHTTPRequest.append(port);
        connectHTTPRequest.append(" ");
        connectHTTPRequest.append("HTTP/1.1");
        connectHTTPRequest.append("\r\n");
        connectHTTPRequest.append("Host");
        connectHTTPRequest.append(": ");
        connectHTTPRequest.append(host);
        connectHTTPRequest.append(":");
        connectHTTPRequest.append(port);
        connectHTTPRequest.append("\r\n");

        if (m_ASUPProxy != null) {
            if ((m_ASUPProxy.getUserName() != null) && m_ASUPProxy.getPassword() != null) {
                debugLog.log( Level.FINEST , "Proxy requires username and password" );

                authentication = m_ASUPProxy.getUserName() + ":" + m_ASUPProxy.getPassword();
                connectHTTPRequest.append("Proxy-Authorization: Basic "
                        + DatatypeConverter.printBase64Binary(authentication.getBytes(FILE_ENCODING)));

                connectHTTPRequest.append("\r\n");
            }
        }
        /*
         * HTTP Connect request is made to the target Host/Server via Proxy.
         */
        writer = new OutputStreamWriter(proxyTunnel.getOutputStream(), "US-ASCII");
        writer.write(connectHTTPRequest.toString());
        writer.write("\r\n");
        writer.flush();

        /*
         * Reads HTTP response of the connect request made to proxy.
         */
        reader = new BufferedReader(new InputStreamReader(proxyTunnel.getInputStream(),
                "US-ASCII"));

        /*
         * Reads the HTTP response code.
         */
        statusCode = readResponseStatusCode(reader);

        /*
         * If response code is 200, then connect method to HOST succeeded and sets handshake status to true.
         */
        if (statusCode != null && statusCode.equals("200")) {
            handshakeSuccess = true;
        } else if (statusCode != null && statusCode.equals("407")) {
            debugLog.log( Level.WARNING , "Authentication required for Proxy Connection" );
            throw new ProxyAutoConfigException(
                    propBundle.getString("ASUP_HTTP_PROXY_AUTHENTICATION_FAILURE"));
        } else {
            debugLog.log( Level.WARNING , "Proxy handshake call failed with status code: " + statusCode );
            if( statusCode == null ) statusCode = NULL_STRING;
            throw new ProxyAutoConfigException(MessageFormat.format(
                    propBundle.getString("ASUP_HTTP_PROXY_CONNECT_FAILURE"), statusCode));
        }
        return handshakeSuccess;
    }

    /*
     * Helper method implementation to read/retrieve HTTP response status from the input reader.
     */
    private static String readResponseStatusCode(BufferedReader reader) throws IOException {
        int statusCodeIndex = 1;
        String responseLine = null;
        String statusCode = null;
        
        debugLog.log( Level.FINEST , "Reading HTTP Response Status Code" );
        while ((responseLine = reader.readLine()) != null) {
            if (responseLine.equals("")) {
                break;
            }
            debugLog.log( Level.FINEST , "HTTP Response Line: " + responseLine );

            if (responseLine.startsWith("HTTP/")) {
                // Retrieves the status code.
                String[] statusPair = responseLine.split(" ");
                statusCode = statusPair[statusCodeIndex].trim();
            }
        }
        return statusCode;
    }

    /*
     * Method returns the HTTP Request header based on the upload access point.
     */
    @SuppressWarnings({ "unused", "null" })
	private String getHTTPTestRequestHeader(long httpBodyContentLength) {
        // Gets the product version from the manifest; it is "dev" when not set.
        String implementationVersion = "";
        try{
            String tmp = getClass().getPackage().getImplementationVersion();
            implementationVersion = tmp == null ? "dev" : tmp;
        } catch (Throwable t){
            // Defaults to "3" when the version can't be read.
            implementationVersion = "3";
        }

        final String version = implementationVersion;
        StringBuffer httpRequestheaders = new StringBuffer();

        // Append the HTTP PUT method and upload URL to the request.
        httpRequestheaders.append("PUT");
        httpRequestheaders.append(" ");
        httpRequestheaders.append(uploadAccessPoint.getFile());
        httpRequestheaders.append(supportBundleFile.getName());
        httpRequestheaders.append(" ");
        httpRequestheaders.append("HTTP/1.1");
        httpRequestheaders.append("\r\n");

        // Appends the Host header to the upload connection.
        httpRequestheaders.append("Host");
        httpRequestheaders.append(": ");
        httpRequestheaders.append(uploadAccessPoint.getHost());
        httpRequestheaders.append("\r\n");

        // Appends the USER-Agent header to the upload connection.
        httpRequestheaders.append("User-Agent");
        httpRequestheaders.append(": ");
        httpRequestheaders.append(USER_AGENT_HEADER_VALUE);
        httpRequestheaders.append("\r\n");

        // Appends the connection close header to the upload connection.
        httpRequestheaders.append("Connection");
        httpRequestheaders.append(": ");
        httpRequestheaders.append("close");
        httpRequestheaders.append("\r\n");

        // Appends the content type header to the upload connection.
        httpRequestheaders.append("Content-Type");
        httpRequestheaders.append(": ");
        httpRequestheaders.append("multipart/form-data");
        httpRequestheaders.append("\r\n");

        // Appends the content length header to the upload connection.
        httpRequestheaders.append("Content-Length");
        httpRequestheaders.append(": ");
        httpRequestheaders.append(httpBodyContentLength);
        httpRequestheaders.append("\r\n");

        // Appends the cache control header to the upload connection.
        httpRequestheaders.append("Cache-Control");
        httpRequestheaders.append(": ");
        httpRequestheaders.append("no-store");
        httpRequestheaders.append("\r\n");

        // Appends X-Headers to the upload connection.
        Iterator<Object> iterator = xHeaderProperties.keySet().iterator();

        /*
         * Writes x-Headers if they exist, as read from the custom header file.
         */
        while (iterator.hasNext()) {
            String xHeaderName = (String) iterator.next();
            httpRequestheaders.append(xHeaderName);
            httpRequestheaders.append(": ");
            httpRequestheaders.append(xHeaderProperties.getProperty(xHeaderName));
            httpRequestheaders.append("\r\n");
        }
        httpRequestheaders.append("\r\n");
        return httpRequestheaders.toString();
    }

    /*
     * Method returns the HTTP Request header based on the upload access point.
     */
	private String getHTTPRequestHeader(long httpBodyContentLength) {
		// Gets the product version from the manifest; it is "dev" when not
		// set.
		String implementationVersion = "";
		try {
			String tmp = getClass().getPackage().getImplementationVersion();
			implementationVersion = tmp == null ? "dev" : tmp;
		} catch (Throwable t) {
			// Defaults to "3" when the version can't be read.
			implementationVersion = "3";
		}

		final String version = implementationVersion;
		StringBuffer httpRequestheaders = new StringBuffer();

		// Append the HTTP PUT method and upload URL to the request.
		httpRequestheaders.append("PUT");
		httpRequestheaders.append(" ");
		httpRequestheaders.append(uploadAccessPoint.getFile());
		httpRequestheaders.append(supportBundleFile.getName());
		httpRequestheaders.append(" ");
		httpRequestheaders.append("HTTP/1.1");
		httpRequestheaders.append("\r\n");

		// Appends the Host header to the upload connection.
		httpRequestheaders.append("Host");
		httpRequestheaders.append(": ");
		httpRequestheaders.append(uploadAccessPoint.getHost());
		httpRequestheaders.append("\r\n");

		// Appends the USER-Agent header to the upload connection.
		httpRequestheaders.append("User-Agent");
		httpRequestheaders.append(": ");
		httpRequestheaders.append(USER_AGENT_HEADER_VALUE);
		httpRequestheaders.append("\r\n");

		// Appends the connection close header to the upload connection.
		httpRequestheaders.append("Connection");
		httpRequestheaders.append(": ");
		httpRequestheaders
				.append("close");
		httpRequestheaders.append("\r\n");

		// Appends the content type header to the upload connection.
		httpRequestheaders.append("Content-Type");
		httpRequestheaders.append(": ");
		httpRequestheaders.append("multipart/form-data; boundary=" + MIME_MULTIPART_SEPARATOR);
		httpRequestheaders.append("\r\n");

		// Appends the content length header to the upload connection.
		httpRequestheaders.append("Content-Length");
		httpRequestheaders.append(": ");
		httpRequestheaders.append(httpBodyContentLength);
		httpRequestheaders.append("\r\n");

		// Appends the cache control header to the upload connection.
		httpRequestheaders.append("Cache-Control");
		httpRequestheaders.append(": ");
		httpRequestheaders
				.append("no-store");
		httpRequestheaders.append("\r\n");

		// Appends X-Headers to the upload connection.
		@SuppressWarnings("rawtypes")
		Iterator iterator = xHeaderProperties.keySet().iterator();

		/*
		 * Writes x-Headers if they exist, as read from the custom header
		 * file.
		 */
		while (iterator.hasNext()) {
			String xHeaderName = (String) iterator.next();
			httpRequestheaders.append(xHeaderName);
			httpRequestheaders.append(": ");
			httpRequestheaders.append(xHeaderProperties.getProperty(xHeaderName));
			httpRequestheaders.append("\r\n");
		}
		httpRequestheaders.append("\r\n");
		return httpRequestheaders.toString();
	}

    /*
     * Helper method implementation to read the contents of the input file into the output stream.
     */
    private static void writeFileToStream(OutputStream outputStream, File uploadContentFile)
            throws FileNotFoundException, IOException {

        FileInputStream fileInputStream = null;
        long bytesRead = 0;
        int bytesRemaining = 0;
        byte[] data = new byte[1024];

        try {
            fileInputStream = new FileInputStream(uploadContentFile);

            while (bytesRead < uploadContentFile.length()) {

                if (fileInputStream.available() < 1024) {
                    bytesRemaining = fileInputStream.available();
                } else {
                    bytesRemaining = 1024;
                }
                Arrays.fill(data, (byte) 0);
                fileInputStream.read(data, 0, bytesRemaining);
                outputStream.write(data, 0, bytesRemaining);
                bytesRead += bytesRemaining;
            }

        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioException) {
                    debugLog.log( Level.SEVERE , "Failed to close the File Input Stream. " + ioException.getMessage() );
                }
            }
        }
    }

	@Override
	public void reschedule( final File bundle, final int dispatchType ) {
		
		if( rescheduleTimer == null ) {
			initTimer( dispatchType );	
		}
		
		if( rescheduleCountdown > 0 ) {
			TimerTask rescheduleTask = new TimerTask()
    		{
				@Override
				public void run() {
					try {
						// Check if the upload server is reachable.
						if( isServerReachable() ) {
							if( !dispatchASUPBundle() ) {
								debugLog.log( Level.SEVERE , "Bundle " + configuration.getSequence() + " rescheduled dispatch failed." );
								return;
							}
							boolean bundleDeleted = bundle.delete();
							bundleDeleted &= supportBundleFile.delete();
							debugLog.log( Level.INFO , "Bundle " + configuration.getSequence() + " rescheduled dispatch completed successfully. Bundle deleted successfully -  " +  bundleDeleted );
							// Bundle dispatched successfully.
							ASUPLogger.log(ASUPTaskType.Delivery, ASUPStatus.SUCCESSFUL,	ASUPUtilities.convertDeliveryType( configuration.getDeliveryType() ) , ASUPUtilities.convertDispatchType( dispatchType ) 	, "Rescheduled AutoSupport bundle " + configuration.getSequence() + " delivered successfully");
						}
						else {
							// Reschedule again.
							reschedule( bundle, dispatchType);
						}
					}
					catch( AsupDispatchException ex ) {
						// Reschedule again only if asked.
						if( ex.isReschedulable() ) {
							reschedule( bundle, dispatchType);
						}
					}
					catch( ProxyAutoConfigException e ) {
                        // Reschedule again in case there is proxy issue.
                        reschedule( bundle, dispatchType);
					}
				}
				
			};
			
			rescheduleCountdown--;
			rescheduleTimer.schedule( rescheduleTask, reschedulePeriod * 60 * 1000 );
		}
		else {
			boolean bundleDeleted = bundle.delete();
			bundleDeleted &= supportBundleFile.delete();
			debugLog.log( Level.INFO , "Bundle " + configuration.getSequence() + " rescheduled dispatch bundles deleted successfully -  " +  bundleDeleted );
		}
	}
	
	private void initTimer( int dispatchType ) {
		rescheduleTimer = new Timer();
		rescheduleCountdown = ASUPUtilities.getMaxRescheduleCount( dispatchType);
		reschedulePeriod = ASUPUtilities.getReschedulePeriod(dispatchType);
	}
}
