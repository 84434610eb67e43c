// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

/** Typedef wrapper: the array's unlabeled host ports, read directly through {@link #value}. */
public class UnlabeledHostPorts implements Serializable {
    public HostPort[] value;
}
