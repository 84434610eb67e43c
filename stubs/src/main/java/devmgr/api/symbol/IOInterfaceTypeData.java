// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.FibreInterfacePort;
import devmgr.api.model.IBInterfacePort;
import devmgr.api.model.IScsiInterfacePort;
import devmgr.api.model.SasInterfacePort;
import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"fc=fibre", "iscsi=iscsi", "ib=ib", "sas=sas", "sata=sata"})
public class IOInterfaceTypeData implements Serializable {
    private IOInterfaceType interfaceType;
    private FibreInterfacePort fibre;
    private IScsiInterfacePort iscsi;
    private IBInterfacePort ib;
    private SasInterfacePort sas;
    private SataInterface sata;

    public IOInterfaceType getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(IOInterfaceType interfaceType) {
        this.interfaceType = interfaceType;
    }

    public FibreInterfacePort getFibre() {
        return fibre;
    }

    public void setFibre(FibreInterfacePort fibre) {
        this.fibre = fibre;
    }

    public IScsiInterfacePort getIscsi() {
        return iscsi;
    }

    public void setIscsi(IScsiInterfacePort iscsi) {
        this.iscsi = iscsi;
    }

    public IBInterfacePort getIb() {
        return ib;
    }

    public void setIb(IBInterfacePort ib) {
        this.ib = ib;
    }

    public SasInterfacePort getSas() {
        return sas;
    }

    public void setSas(SasInterfacePort sas) {
        this.sas = sas;
    }

    public SataInterface getSata() {
        return sata;
    }

    public void setSata(SataInterface sata) {
        this.sata = sata;
    }
}
