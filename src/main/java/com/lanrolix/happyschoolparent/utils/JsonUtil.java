package com.lanrolix.happyschoolparent.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON conversion on fastjson; text that does not convert gives null instead of an exception.
 */
public class JsonUtil {

    public static <T> T convertJsonToObject(String json, Class<T> clazz) {
        try {
            // Any parse failure is swallowed, so callers must handle a null result.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> convertJsonToList(String json, Class<T> clazz) {
        try {
            // Any parse failure is swallowed, so callers must handle a null result.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
