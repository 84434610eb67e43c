// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** call_body: RPC version (2), program, program version, procedure, credential and verifier. */
public class RPCCallMsg {
    private int rpcVersion;
    private int programNo;
    private int versionNo;
    private int procedure;
    private RPCOpaqueAuth credential;
    private RPCOpaqueAuth verifier;

    public int getRpcVersion() {
        return rpcVersion;
    }

    public void setRpcVersion(int rpcVersion) {
        this.rpcVersion = rpcVersion;
    }

    public int getProgramNo() {
        return programNo;
    }

    public void setProgramNo(int programNo) {
        this.programNo = programNo;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public int getProcedure() {
        return procedure;
    }

    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public RPCOpaqueAuth getCredential() {
        return credential;
    }

    public void setCredential(RPCOpaqueAuth credential) {
        this.credential = credential;
    }

    public RPCOpaqueAuth getVerifier() {
        return verifier;
    }

    public void setVerifier(RPCOpaqueAuth verifier) {
        this.verifier = verifier;
    }
}
