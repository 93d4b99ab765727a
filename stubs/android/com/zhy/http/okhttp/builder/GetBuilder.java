// Replacement for the okhttputils library (com.zhy), which is not served: builds a GET request from a URL and query parameters.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String url;
    private final List<String[]> params = new ArrayList<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** The value is taken as already URL-encoded (the app encodes P1 itself); characters not allowed in a query are still escaped. */
    public GetBuilder addParams(String key, String value) {
        params.add(new String[]{key, value});
        return this;
    }

    public RequestCall build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] p : params) {
            urlBuilder.addEncodedQueryParameter(p[0], p[1]);
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build());
    }
}
