package com.lanrolix.happyschoolparent.app.model;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in two lists: text values, and int values kept as decimal text so that
 * they can be sent as JSON numbers.
 */
public class RequestParams {
    private List<BasicNameValuePair> paramsList = new ArrayList<>();
    private List<BasicNameValuePair> intParamsList = new ArrayList<>();

    /**
     * Duplicate keys are kept. Each call adds its own pair, in call order.
     */
    public void put(String key, String value) {
        paramsList.add(new BasicNameValuePair(key, value));
    }

    /**
     * Ints go to a separate list, so a sender must read both lists to get every parameter. For
     * example, 7 is stored as "7".
     */
    public void put(String key, int value) {
        intParamsList.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public List<BasicNameValuePair> getParamsList() {
        return paramsList;
    }

    public List<BasicNameValuePair> getIntParamsList() {
        return intParamsList;
    }
}
