// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class OptionalScheduleCreationDescriptor implements Serializable {
    private OptionalParameter option;
    private ScheduleCreationDescriptor descriptor;

    public OptionalParameter getOption() {
        return option;
    }

    public void setOption(OptionalParameter option) {
        this.option = option;
    }

    public ScheduleCreationDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(ScheduleCreationDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
