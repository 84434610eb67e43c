// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITViewCreationDescriptor implements Serializable {
    private String basePIT;
    private String viewLabel;
    private int fullWarnThreshold;
    private PITViewRepositoryCreationDescriptor repositoryDescriptor;

    public String getBasePIT() {
        return basePIT;
    }

    public void setBasePIT(String basePIT) {
        this.basePIT = basePIT;
    }

    public String getViewLabel() {
        return viewLabel;
    }

    public void setViewLabel(String viewLabel) {
        this.viewLabel = viewLabel;
    }

    public int getFullWarnThreshold() {
        return fullWarnThreshold;
    }

    public void setFullWarnThreshold(int fullWarnThreshold) {
        this.fullWarnThreshold = fullWarnThreshold;
    }

    public PITViewRepositoryCreationDescriptor getRepositoryDescriptor() {
        return repositoryDescriptor;
    }

    public void setRepositoryDescriptor(PITViewRepositoryCreationDescriptor repositoryDescriptor) {
        this.repositoryDescriptor = repositoryDescriptor;
    }
}
