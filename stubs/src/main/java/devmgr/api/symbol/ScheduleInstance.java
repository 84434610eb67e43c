// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.Identifiable;

import java.io.Serializable;

public class ScheduleInstance implements Serializable, Identifiable {
    private String schedRef;
    private Schedule schedule;
    private ScheduleAction action;
    private String targetObject;

    public String getSchedRef() {
        return schedRef;
    }

    public void setSchedRef(String schedRef) {
        this.schedRef = schedRef;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public String getId() {
        return schedRef;
    }

    public ScheduleAction getAction() {
        return action;
    }

    public void setAction(ScheduleAction action) {
        this.action = action;
    }

    public String getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(String targetObject) {
        this.targetObject = targetObject;
    }
}
