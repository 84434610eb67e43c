/*
 * Mutable holder that carries one API call through its stages. It holds the client input, then the
 * in-process XDR message, procedure entry, procedure number and RPC message. Then it holds the
 * reply XDR, any RPC error, the expected result type and class, and the JSON response with its
 * payload. It has no logic of its own: callers set and read each field. Which fields are filled
 * depends on how far the call has gone, and any field not yet set reads as null.
 */
package com.ni.eseries.aa.symbolproxy;

import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.protocol.RPCMsg;
import devmgr.api.runtime.ApiDefinition;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.XdrMessage;

public class ApiRequest {
    //Make things easy to track.
    private Long jsonRequestId;
    //Raw JSON response goes here.
    private JsonResponse response;
    /**
     * Payload object kept separately from the raw JsonResponse held in the field above.
     */
    private Object responsePayload;
    //Client input
    private Object inputParameter;
    //Client output
    private XdrMessage replyXdr;
    /**
     * Stays null until setRpcError is called, so callers can test it to tell an error apart from
     * no error recorded.
     */
    private RPCError rpcError;
    /**
     * The expected result described two ways, as a Java class and as a TypeSpec; each is set on
     * its own.
     */
    private Class<?> resultDataClass;
    private TypeSpec resultDataType;
    //In-process data
    private XdrMessage xdrMessage;
    private ApiDefinition.ProcTableEntry procEntry;
    /**
     * This is a primitive int, so it reads 0 until setProcedureNumber is called, unlike the object
     * fields, which read null.
     */
    private int procedureNumber;
    private RPCMsg rpcMsg;

    public TypeSpec getResultDataType() {
        return resultDataType;
    }

    public void setResultDataType(TypeSpec resultDataType) {
        this.resultDataType = resultDataType;
    }

    public RPCError getRpcError() {
        return rpcError;
    }

    public void setRpcError(RPCError rpcError) {
        this.rpcError = rpcError;
    }

    public XdrMessage getXdrMessage() {
        return xdrMessage;
    }

    public void setXdrMessage(XdrMessage xdrMessage) {
        this.xdrMessage = xdrMessage;
    }

    public Object getInputParameter() {
        return inputParameter;
    }

    public void setInputParameter(Object inputParameter) {
        this.inputParameter = inputParameter;
    }

    public ApiDefinition.ProcTableEntry getProcEntry() {
        return procEntry;
    }

    public void setProcEntry(ApiDefinition.ProcTableEntry procEntry) {
        this.procEntry = procEntry;
    }

    public int getProcedureNumber() {
        return procedureNumber;
    }

    public void setProcedureNumber(int procedureNumber) {
        this.procedureNumber = procedureNumber;
    }

    public RPCMsg getRpcMsg() {
        return rpcMsg;
    }

    public void setRpcMsg(RPCMsg rpcMsg) {
        this.rpcMsg = rpcMsg;
    }

    /**
     * The id is a boxed Long, so this returns null when no id has been set.
     */
    public Long getJsonRequestId() {
        return jsonRequestId;
    }

    public void setJsonRequestId(Long jsonRequestId) {
        this.jsonRequestId = jsonRequestId;
    }

    public JsonResponse getResponse() {
        return response;
    }

    public void setResponse(JsonResponse response) {
        this.response = response;
    }

    public Object getResponsePayload() {
        return responsePayload;
    }

    public void setResponsePayload(Object responsePayload) {
        this.responsePayload = responsePayload;
    }

    public void setReplyXdr(XdrMessage replyXdr) {
        this.replyXdr = replyXdr;
    }

    public XdrMessage getReplyXdr() {
        return replyXdr;
    }

    public void setResultDataClass(Class<?> resultDataClass) {
        this.resultDataClass = resultDataClass;
    }

    public Class<?> getResultDataClass() {
        return resultDataClass;
    }
}
