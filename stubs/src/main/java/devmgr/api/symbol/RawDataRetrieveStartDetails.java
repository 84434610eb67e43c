// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"dbmCheck=dbmCheck"})
public class RawDataRetrieveStartDetails implements Serializable {
    private RawDataTransferType rawDataTransferType;
    private DbmCheckRetrieveStartDetails dbmCheck;

    public RawDataTransferType getRawDataTransferType() {
        return rawDataTransferType;
    }

    public void setRawDataTransferType(RawDataTransferType rawDataTransferType) {
        this.rawDataTransferType = rawDataTransferType;
    }

    public DbmCheckRetrieveStartDetails getDbmCheck() {
        return dbmCheck;
    }

    public void setDbmCheck(DbmCheckRetrieveStartDetails dbmCheck) {
        this.dbmCheck = dbmCheck;
    }
}
