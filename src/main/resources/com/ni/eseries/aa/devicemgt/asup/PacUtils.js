// The functions of the proxy auto-configuration (PAC) format that a PAC file may call, for
// HTTPMessageInvoker, which evaluates a PAC file with this file and PacHelper.js appended.
// The host name tests are plain JavaScript; the name service ones are in PacHelper.js.

function isPlainHostName(host) {
    return host.indexOf('.') < 0;
}

function dnsDomainIs(host, domain) {
    return host.length >= domain.length && host.substring(host.length - domain.length) == domain;
}

function localHostOrDomainIs(host, hostdom) {
    return host == hostdom || hostdom.lastIndexOf(host + '.', 0) == 0;
}

function dnsDomainLevels(host) {
    return host.split('.').length - 1;
}

function shExpMatch(url, pattern) {
    pattern = pattern.replace(/\./g, '\\.').replace(/\*/g, '.*').replace(/\?/g, '.');
    return new RegExp('^' + pattern + '$').test(url);
}

function convertAddr(ipaddr) {
    var bytes = ipaddr.split('.');
    return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
}

function isInNet(ipaddr, pattern, maskstr) {
    if (!/^\d+\.\d+\.\d+\.\d+$/.test(ipaddr)) {
        ipaddr = dnsResolve(ipaddr);
        if (ipaddr == null) {
            return false;
        }
    }
    var mask = convertAddr(maskstr);
    return (convertAddr(ipaddr) & mask) == (convertAddr(pattern) & mask);
}
