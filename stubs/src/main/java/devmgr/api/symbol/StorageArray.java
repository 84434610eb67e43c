// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.AccessVolumeEx;
import devmgr.api.model.HostTypeValues;

import java.io.Serializable;

public class StorageArray implements Serializable {
    private SAData saData;
    private SAIdentifier safeId;
    private AccessVolumeEx accessVolume;
    private String[] hostType;
    private int defaultHostTypeIndex;
    private String[] hostPortType;
    private int defaultHostPortTypeIndex;
    private HostTypeValues[] hostSpecificVals;
    private VolumeUsageHint[] usageHints;
    private Capability[] capabilities;
    private PremiumFeature[] premiumFeatures;
    private FeatureState[] featureState;
    private FeatureBundle featureBundle;
    private FeatureParams featureParameters;
    private CompatibleFirmware[] compatibility;
    private StagedFirmware stagedFirmware;
    private String remoteAccessID;
    private boolean remoteMirroringActive;
    private int fcRVMState;
    private int mediaScanPeriod;
    private boolean asupEnabled;
    private boolean securityLockKey;

    public SAData getSaData() {
        return saData;
    }

    public void setSaData(SAData saData) {
        this.saData = saData;
    }

    public SAIdentifier getSafeId() {
        return safeId;
    }

    public void setSafeId(SAIdentifier safeId) {
        this.safeId = safeId;
    }

    public AccessVolumeEx getAccessVolume() {
        return accessVolume;
    }

    public void setAccessVolume(AccessVolumeEx accessVolume) {
        this.accessVolume = accessVolume;
    }

    public String[] getHostType() {
        return hostType;
    }

    public void setHostType(String[] hostType) {
        this.hostType = hostType;
    }

    public int getDefaultHostTypeIndex() {
        return defaultHostTypeIndex;
    }

    public void setDefaultHostTypeIndex(int defaultHostTypeIndex) {
        this.defaultHostTypeIndex = defaultHostTypeIndex;
    }

    public String[] getHostPortType() {
        return hostPortType;
    }

    public void setHostPortType(String[] hostPortType) {
        this.hostPortType = hostPortType;
    }

    public int getDefaultHostPortTypeIndex() {
        return defaultHostPortTypeIndex;
    }

    public void setDefaultHostPortTypeIndex(int defaultHostPortTypeIndex) {
        this.defaultHostPortTypeIndex = defaultHostPortTypeIndex;
    }

    public HostTypeValues[] getHostSpecificVals() {
        return hostSpecificVals;
    }

    public void setHostSpecificVals(HostTypeValues[] hostSpecificVals) {
        this.hostSpecificVals = hostSpecificVals;
    }

    public VolumeUsageHint[] getUsageHints() {
        return usageHints;
    }

    public void setUsageHints(VolumeUsageHint[] usageHints) {
        this.usageHints = usageHints;
    }

    public Capability[] getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(Capability[] capabilities) {
        this.capabilities = capabilities;
    }

    public PremiumFeature[] getPremiumFeatures() {
        return premiumFeatures;
    }

    public void setPremiumFeatures(PremiumFeature[] premiumFeatures) {
        this.premiumFeatures = premiumFeatures;
    }

    public FeatureState[] getFeatureState() {
        return featureState;
    }

    public void setFeatureState(FeatureState[] featureState) {
        this.featureState = featureState;
    }

    public FeatureBundle getFeatureBundle() {
        return featureBundle;
    }

    public void setFeatureBundle(FeatureBundle featureBundle) {
        this.featureBundle = featureBundle;
    }

    public FeatureParams getFeatureParameters() {
        return featureParameters;
    }

    public void setFeatureParameters(FeatureParams featureParameters) {
        this.featureParameters = featureParameters;
    }

    public CompatibleFirmware[] getCompatibility() {
        return compatibility;
    }

    public void setCompatibility(CompatibleFirmware[] compatibility) {
        this.compatibility = compatibility;
    }

    public StagedFirmware getStagedFirmware() {
        return stagedFirmware;
    }

    public void setStagedFirmware(StagedFirmware stagedFirmware) {
        this.stagedFirmware = stagedFirmware;
    }

    public String getRemoteAccessID() {
        return remoteAccessID;
    }

    public void setRemoteAccessID(String remoteAccessID) {
        this.remoteAccessID = remoteAccessID;
    }

    public boolean isRemoteMirroringActive() {
        return remoteMirroringActive;
    }

    public void setRemoteMirroringActive(boolean remoteMirroringActive) {
        this.remoteMirroringActive = remoteMirroringActive;
    }

    public int getFcRVMState() {
        return fcRVMState;
    }

    public void setFcRVMState(int fcRVMState) {
        this.fcRVMState = fcRVMState;
    }

    public int getMediaScanPeriod() {
        return mediaScanPeriod;
    }

    public void setMediaScanPeriod(int mediaScanPeriod) {
        this.mediaScanPeriod = mediaScanPeriod;
    }

    public boolean isAsupEnabled() {
        return asupEnabled;
    }

    public void setAsupEnabled(boolean asupEnabled) {
        this.asupEnabled = asupEnabled;
    }

    public boolean isSecurityLockKey() {
        return securityLockKey;
    }

    public void setSecurityLockKey(boolean securityLockKey) {
        this.securityLockKey = securityLockKey;
    }
}
