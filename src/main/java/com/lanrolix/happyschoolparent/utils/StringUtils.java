package com.lanrolix.happyschoolparent.utils;

public class StringUtils {

    /**
     * True for null and "" only; whitespace is text.
     */
    public static boolean isEmpty(String str) {
        // Callers that want blank text to count as empty must trim first.
        return str == null || str.length() == 0;
    }
}
