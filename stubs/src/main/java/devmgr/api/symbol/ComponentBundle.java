// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ComponentBundle implements Serializable {
    private Alarm[] alarm;
    private Battery[] battery;
    private CacheBackupDevice[] cacheBackupDevice;
    private ChannelPort[] channelPort;
    private Drawer[] drawer;
    private Esm[] esm;
    private Fan[] fan;
    private HostBoard[] hostBoard;
    private InterconnectCRU[] interconnectCRU;
    private Minihub[] minihub;
    private PowerSupply[] powerSupply;
    private SasExpander[] sasExpander;
    private SasPort[] sasPort;
    private Sfp[] sfp;
    private SupportCRU[] supportCRU;
    private ThermalSensor[] thermalSensor;

    public Alarm[] getAlarm() {
        return alarm;
    }

    public void setAlarm(Alarm[] alarm) {
        this.alarm = alarm;
    }

    public Battery[] getBattery() {
        return battery;
    }

    public void setBattery(Battery[] battery) {
        this.battery = battery;
    }

    public CacheBackupDevice[] getCacheBackupDevice() {
        return cacheBackupDevice;
    }

    public void setCacheBackupDevice(CacheBackupDevice[] cacheBackupDevice) {
        this.cacheBackupDevice = cacheBackupDevice;
    }

    public ChannelPort[] getChannelPort() {
        return channelPort;
    }

    public void setChannelPort(ChannelPort[] channelPort) {
        this.channelPort = channelPort;
    }

    public Drawer[] getDrawer() {
        return drawer;
    }

    public void setDrawer(Drawer[] drawer) {
        this.drawer = drawer;
    }

    public Esm[] getEsm() {
        return esm;
    }

    public void setEsm(Esm[] esm) {
        this.esm = esm;
    }

    public Fan[] getFan() {
        return fan;
    }

    public void setFan(Fan[] fan) {
        this.fan = fan;
    }

    public HostBoard[] getHostBoard() {
        return hostBoard;
    }

    public void setHostBoard(HostBoard[] hostBoard) {
        this.hostBoard = hostBoard;
    }

    public InterconnectCRU[] getInterconnectCRU() {
        return interconnectCRU;
    }

    public void setInterconnectCRU(InterconnectCRU[] interconnectCRU) {
        this.interconnectCRU = interconnectCRU;
    }

    public Minihub[] getMinihub() {
        return minihub;
    }

    public void setMinihub(Minihub[] minihub) {
        this.minihub = minihub;
    }

    public PowerSupply[] getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(PowerSupply[] powerSupply) {
        this.powerSupply = powerSupply;
    }

    public SasExpander[] getSasExpander() {
        return sasExpander;
    }

    public void setSasExpander(SasExpander[] sasExpander) {
        this.sasExpander = sasExpander;
    }

    public SasPort[] getSasPort() {
        return sasPort;
    }

    public void setSasPort(SasPort[] sasPort) {
        this.sasPort = sasPort;
    }

    public Sfp[] getSfp() {
        return sfp;
    }

    public void setSfp(Sfp[] sfp) {
        this.sfp = sfp;
    }

    public SupportCRU[] getSupportCRU() {
        return supportCRU;
    }

    public void setSupportCRU(SupportCRU[] supportCRU) {
        this.supportCRU = supportCRU;
    }

    public ThermalSensor[] getThermalSensor() {
        return thermalSensor;
    }

    public void setThermalSensor(ThermalSensor[] thermalSensor) {
        this.thermalSensor = thermalSensor;
    }
}
