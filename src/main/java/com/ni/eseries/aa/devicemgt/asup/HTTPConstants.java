/*
 * Shared constants for an HTTP client built from raw request text, covering request-line tokens,
 * header prefixes, status codes, proxy and PAC settings, upload file extensions and upload
 * endpoints. They are grouped as interface fields, so each one is implicitly public, static and
 * final.
 */
package com.ni.eseries.aa.devicemgt.asup;

/**
 * HTTPConstants interface defines all the string constants used 
 */
public interface HTTPConstants {
        /**
         * The method tokens end in a space, so the request target can be appended to them
         * directly.
         */
        String HTTP_PUT = "PUT "; 
        String HTTP_POST = "POST ";  
        String HTTP_GET = "GET ";            
        String HTTP = "http";
        String HTTPS = "https";
        /**
         * Header prefixes already include the colon and space, so only the value has to be
         * appended.
         */
        String HTTP_HOST = "Host: ";
        String CONNECT = "CONNECT";
        String CONTENT_TYPE = "Content-Type: ";
        String CONTENT_LENGTH = "Content-Length: ";
        String JAVA_SCRIPT = "javascript";
        String PROXY = "PROXY";
        String DIRECT = "DIRECT";
        /**
         * Status codes are stored as strings, unlike the ports below, which are ints.
         */
        String HTTP_OK  = "200";	
        String HTTP_CREATED = "201";
        String HTTP_AUTHENTICATION_REQUIRED = "407";
        String DOT = ".";
        String SPACE = " ";
        String COLON = ":";
        String TEXT = ".txt";
        String ZIP = ".zip";
        String SEVENZIP = ".7z";
        String XHEADER_SEPERATOR = ": ";
        /**
         * CRLF is the HTTP line terminator and ends each header line.
         */
        String CRLF = "\r\n";
        /**
         * These values are read once, when the interface is initialised, and USER_DIRECTORY is
         * null if devmgr.datadir is unset.
         */
        String USER_DIRECTORY = System.getProperty("devmgr.datadir");
        String FILE_SEPARATOR = System.getProperty("file.separator");
        int HTTP_DEFAULT_PORT = 80;
        int HTTPS_DEFAULT_PORT = 443;
        int SOCKET_TIME_OUT = 180000;
        String CHAR_SET_NAME = "US-ASCII";
        String HTTP_VERSION  = "HTTP/1.1";	
        /**
         * The Basic scheme prefix, which the encoded credentials must follow.
         */
        String HTTP_AUTHORIZATION = "Proxy-Authorization: Basic ";
        String HTTP_RESPONSE_START = "HTTP/";
        String STATUS_CODE = "status";
        String STATUS_DESCRIPTION = "description";
        String CONNECTION_HEADER = "Connection: close" ;
        String CACHE_CONTROL_HEADER = "Cache-Control: no-store" ;
        String USER_AGENT_HEADER = "User-Agent: ";
        String ASUP_MESSAGE_FORMAT = "application/x-7z-compressed";
        String PAC_ENTRY_FUNCTION = "FindProxyForURL";
        String PAC_HELPER_FILE = "PacHelper.js";
        String PAC_UTILS_FILE = "PacUtils.js";
        int CHUNK_SIZE = 1024;
        String UTF_8_STRING = "UTF-8";
        String ASUP_HTTP_UPLOAD_URL = "http://support.vendor.example/put/AsupPut/";
        String ASUP_HTTPS_UPLOAD_URL = "https://support.vendor.example/put/AsupPut/";
        String ASUP_HTTP_UPLOAD_TEST_URL = "http://testbed.vendor.example/put/AsupPut/";
        String ASUP_HTTPS_UPLOAD_TEST_URL = "https://testbed.vendor.example/put/AsupPut/";
    }
