package com.ni.eseries.aa.symbolproxy;

/**
 * A JSON-RPC 2.0 request as the proxy sends it to Dom0: the SYMbol procedure name as the method and
 * its one argument as the only parameter. Serialized by Jackson through its getters.
 */
public class JsonRequest {
    /**
     * Fixed: Dom0 speaks JSON-RPC 2.0 only, and the proxy checks the same value in every reply.
     */
    private final String jsonrpc = "2.0";
    private String method;
    /**
     * Sent as a JSON array, so the procedure's one argument goes in as its only element.
     */
    private Object[] params;
    /**
     * Pairs the reply with its request; JSON-RPC 2.0 treats a request without an id as a
     * notification, which gets no reply.
     */
    private Long id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
