/*
 * Reads and writes string values in the app-private preferences file named pgyersdk, keyed by the
 * constants declared here. The SharedPreferences handle is cached in a static field by the first
 * call that passes a Context. The overload without a Context writes only after such a call has
 * happened, and otherwise does nothing.
 */
package com.pgyersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenesManager {

    public static final String BUILDNO = "buildNo";
    public static final String INSTALL = "install";
    public static final String APPID = "appId";
    public static final String SELFMAIL = "selfmail";
    public static final String FEEDBACKDES = "feedback_des";
    public static final String VOICEFILE = "voicefile";
    public static final String VOICETIME = "voiceTime";
    /**
     * Stays null until one of the Context-taking methods runs; after that every method reuses it.
     */
    private static SharedPreferences spPgyerSdk = null;

    public static String getValaueByKey(Context mContext, String mKey) {
        if (spPgyerSdk == null) {
            spPgyerSdk = mContext.getSharedPreferences("pgyersdk", Context.MODE_PRIVATE);
        }
        // A missing key comes back as an empty string, not null.
        return spPgyerSdk.getString(mKey, "");
    }

    public static void saveValueByKey(Context mContext, String mKey, String value) {
        if (spPgyerSdk == null) {
            spPgyerSdk = mContext.getSharedPreferences("pgyersdk", Context.MODE_PRIVATE);
        }
        // commit writes synchronously before returning.
        spPgyerSdk.edit().putString(mKey, value).commit();
    }

    public static void saveValueByKey(String mKey, String value) {
        if (spPgyerSdk != null) {
            spPgyerSdk.edit().putString(mKey, value).commit();
        }
    }
}
