// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ScheduleCreationDescriptor implements Serializable {
    private ScheduleAction action;
    private OptionalTargetObject targetObject;
    private Schedule schedule;
    private boolean enabled;

    public ScheduleAction getAction() {
        return action;
    }

    public void setAction(ScheduleAction action) {
        this.action = action;
    }

    public OptionalTargetObject getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(OptionalTargetObject targetObject) {
        this.targetObject = targetObject;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
