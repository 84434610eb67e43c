// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"generic=symbolRef"})
public class ObjectReference implements Serializable {
    private ObjectReferenceType refType;
    private String symbolRef;

    public ObjectReferenceType getRefType() {
        return refType;
    }

    public void setRefType(ObjectReferenceType refType) {
        this.refType = refType;
    }

    public String getSymbolRef() {
        return symbolRef;
    }

    public void setSymbolRef(String symbolRef) {
        this.symbolRef = symbolRef;
    }
}
