// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class CumulativeStatisticsBundle implements Serializable {
    private ObjectReference objectRef;
    private long observationTime;
    private CounterGroup[] counterGroup;

    public ObjectReference getObjectRef() {
        return objectRef;
    }

    public void setObjectRef(ObjectReference objectRef) {
        this.objectRef = objectRef;
    }

    public long getObservationTime() {
        return observationTime;
    }

    public void setObservationTime(long observationTime) {
        this.observationTime = observationTime;
    }

    public CounterGroup[] getCounterGroup() {
        return counterGroup;
    }

    public void setCounterGroup(CounterGroup[] counterGroup) {
        this.counterGroup = counterGroup;
    }
}
