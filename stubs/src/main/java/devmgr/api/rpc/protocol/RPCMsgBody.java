// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

import devmgr.api.runtime.XdrUnion;

/** The body of rpc_msg: a call or a reply. */
@XdrUnion({"CALL=callMsg", "REPLY=replyMsg"})
public class RPCMsgBody {
    private RPCMsgType msgType;
    private RPCCallMsg callMsg;
    private RPCReplyMsg replyMsg;

    public RPCMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(RPCMsgType msgType) {
        this.msgType = msgType;
    }

    public RPCCallMsg getCallMsg() {
        return callMsg;
    }

    public void setCallMsg(RPCCallMsg callMsg) {
        this.callMsg = callMsg;
    }

    public RPCReplyMsg getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(RPCReplyMsg replyMsg) {
        this.replyMsg = replyMsg;
    }
}
