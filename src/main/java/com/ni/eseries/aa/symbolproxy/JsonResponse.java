package com.ni.eseries.aa.symbolproxy;

/**
 * A JSON-RPC 2.0 reply from Dom0, read by Jackson. Either result or error is set; the result is
 * left as the generic tree Jackson builds and converted to the procedure's result class later.
 */
public class JsonResponse {
    private String jsonrpc;
    /**
     * Kept as Object so Jackson can read any JSON value here: a map, a list, a string, a number, a
     * boolean or null.
     */
    private Object result;
    private ErrorObject error;
    /**
     * Should match the request's id; JSON-RPC 2.0 sends null here when the request could not be
     * parsed.
     */
    private Long id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public ErrorObject getError() {
        return error;
    }

    public void setError(ErrorObject error) {
        this.error = error;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The error object of a JSON-RPC 2.0 reply. The proxy maps only the code (-32700 .. -32600 are
     * the standard ones); message and data are there so that a full error object can be read.
     */
    public static class ErrorObject {
        /**
         * A primitive int, so an error object without a code reads as 0, not null.
         */
        private int code;
        private String message;
        /**
         * Any JSON value the server adds; kept untyped for the same reason as result.
         */
        private Object data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
