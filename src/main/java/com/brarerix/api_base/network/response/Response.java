package com.brarerix.api_base.network.response;

/**
 * 接口返回 {code, message, data}
 */
public class Response<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Typed by the caller's context: the data parsed into the request's type.
     */
    @SuppressWarnings("unchecked")
    public <D> D getData() {
        return (D) data;
    }
}
