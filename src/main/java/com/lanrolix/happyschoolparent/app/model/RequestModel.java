package com.lanrolix.happyschoolparent.app.model;

/**
 * Holds the parameters of one request; getParams() is null until setParams is called.
 */
public class RequestModel {
    private RequestParams params;

    /**
     * This is null until setParams is called, so check it before reading either list.
     */
    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }
}
