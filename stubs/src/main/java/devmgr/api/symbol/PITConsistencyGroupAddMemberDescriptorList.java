// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITConsistencyGroupAddMemberDescriptorList implements Serializable {
    private PITConsistencyGroupAddMemberDescriptor[] addMember;

    public PITConsistencyGroupAddMemberDescriptor[] getAddMember() {
        return addMember;
    }

    public void setAddMember(PITConsistencyGroupAddMemberDescriptor[] addMember) {
        this.addMember = addMember;
    }
}
