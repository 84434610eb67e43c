/*
 * Mutable holder for proxy host, port, user name and password. The no-argument constructor leaves
 * the strings null and the port 0, for the setters to fill in.
 */
package com.ni.eseries.aa.devicemgt.asup;

public class ASUPProxy {

    private String proxyHost;
    private int proxyPort;
    private String proxyUserName;
    private String proxyPassword;
    
    public ASUPProxy(String host, int port, String username, String password){
	proxyHost = host;
	proxyPort = port;
	proxyUserName = username;
	proxyPassword = password;
    }
        
    public ASUPProxy(){
	
    }
    
    public String getHost() {
        return proxyHost;
    }
    public void setHost(String host) {
        this.proxyHost = host;
    }
    public int getPort() {
        return proxyPort;
    }
    public void setPort(int port) {
        this.proxyPort = port;
    }
    public String getUserName() {
        return proxyUserName;
    }
    public void setUserName(String username) {
        this.proxyUserName = username;
    }
    /**
     * Returned as the plain stored string.
     */
    public String getPassword() {
        return proxyPassword;
    }
    public void setPassword(String password) {
        this.proxyPassword = password;
    }
}
