// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorRepositoryUtilizationList implements Serializable {
    private AsyncMirrorRepositoryUtilization[] repositoryUtilization;

    public AsyncMirrorRepositoryUtilization[] getRepositoryUtilization() {
        return repositoryUtilization;
    }

    public void setRepositoryUtilization(AsyncMirrorRepositoryUtilization[] repositoryUtilization) {
        this.repositoryUtilization = repositoryUtilization;
    }
}
