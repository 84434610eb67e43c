// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DiscoveryResponse implements Serializable {
    private AccessibleController[] controllers;
    private boolean responseFromAgent;

    public AccessibleController[] getControllers() {
        return controllers;
    }

    public void setControllers(AccessibleController[] controllers) {
        this.controllers = controllers;
    }

    public boolean isResponseFromAgent() {
        return responseFromAgent;
    }

    public void setResponseFromAgent(boolean responseFromAgent) {
        this.responseFromAgent = responseFromAgent;
    }
}
