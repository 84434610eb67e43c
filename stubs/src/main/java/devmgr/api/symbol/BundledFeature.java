// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class BundledFeature implements Serializable {
    private FeatureId featureId;
    private int featureAttribute;

    public FeatureId getFeatureId() {
        return featureId;
    }

    public void setFeatureId(FeatureId featureId) {
        this.featureId = featureId;
    }

    public int getFeatureAttribute() {
        return featureAttribute;
    }

    public void setFeatureAttribute(int featureAttribute) {
        this.featureAttribute = featureAttribute;
    }
}
