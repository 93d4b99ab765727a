/*
 * Small static null and emptiness checks and text helpers shared by the screens.
 */
package com.lanrolix.happyschoolparent.utils;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;

public class CommonUtils {

    public static String getEditTextToString(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Null-safe text for display: null becomes "", anything else is returned unchanged.
     */
    public static String getTextString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isIntentAndExtrasEmpty(Intent intent) {
        // True for a null intent, an intent with no extras bundle, or an empty bundle;
        // short-circuiting keeps getExtras from being called on a null intent.
        return intent == null || intent.getExtras() == null || intent.getExtras().isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
