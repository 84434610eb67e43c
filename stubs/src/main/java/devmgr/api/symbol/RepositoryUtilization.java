// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class RepositoryUtilization implements Serializable {
    private String snapRef;
    private long repositoryUsage;

    public String getSnapRef() {
        return snapRef;
    }

    public void setSnapRef(String snapRef) {
        this.snapRef = snapRef;
    }

    public long getRepositoryUsage() {
        return repositoryUsage;
    }

    public void setRepositoryUsage(long repositoryUsage) {
        this.repositoryUsage = repositoryUsage;
    }
}
