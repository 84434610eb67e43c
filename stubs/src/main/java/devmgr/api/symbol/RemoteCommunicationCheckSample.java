// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RemoteCommunicationCheckSample implements Serializable {
    private int roundTripMicroseconds;

    public int getRoundTripMicroseconds() {
        return roundTripMicroseconds;
    }

    public void setRoundTripMicroseconds(int roundTripMicroseconds) {
        this.roundTripMicroseconds = roundTripMicroseconds;
    }
}
