// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

/** JMX view of a SelectManager. */
public interface SelectManagerMBean {

    int getNumberOfChannels();
}
