/*
 * Plain carrier of a failure: a numeric code, a message and the Request that failed. It is filled
 * by setters and passed to an OnFailureListener.
 */
package com.brarerix.api_base.network;

import com.brarerix.api_base.network.request.Request;

public class HttpFailure {

    private int code;
    private String msg;
    private Request request;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
