// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class FeatureState implements Serializable {
    private String featureRef;
    private FeatureId featureId;
    private boolean isEnabled;
    private boolean isCompliant;

    public String getFeatureRef() {
        return featureRef;
    }

    public void setFeatureRef(String featureRef) {
        this.featureRef = featureRef;
    }

    public FeatureId getFeatureId() {
        return featureId;
    }

    public void setFeatureId(FeatureId featureId) {
        this.featureId = featureId;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isIsCompliant() {
        return isCompliant;
    }

    public void setIsCompliant(boolean isCompliant) {
        this.isCompliant = isCompliant;
    }
}
