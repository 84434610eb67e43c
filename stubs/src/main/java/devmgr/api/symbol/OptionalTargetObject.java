// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"present=object"})
public class OptionalTargetObject implements Serializable {
    private OptionalParameter option;
    private String object;

    public OptionalParameter getOption() {
        return option;
    }

    public void setOption(OptionalParameter option) {
        this.option = option;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
