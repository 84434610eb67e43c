// The name service functions of the proxy auto-configuration (PAC) format, through Java's
// InetAddress; appended with PacUtils.js to a PAC file by HTTPMessageInvoker.

function dnsResolve(host) {
    try {
        return java.net.InetAddress.getByName(host).getHostAddress();
    } catch (e) {
        return null;
    }
}

function isResolvable(host) {
    return dnsResolve(host) != null;
}

function myIpAddress() {
    try {
        return java.net.InetAddress.getLocalHost().getHostAddress();
    } catch (e) {
        return '127.0.0.1';
    }
}
