package com.pgyersdk.utils;

import android.content.SharedPreferences;
import android.os.Build;

public class PrefsUtil {

    /**
     * private constructor
     */
    private PrefsUtil() {

    }

    /**
     * @return the singleton instance.
     */
    public static PrefsUtil getInstance() {
        return PrefsUtilHolder.INSTANCE;
    }

    /**
     * Call {@link SharedPreferences.Editor#apply()} on devices that support it and
     * {@link SharedPreferences.Editor#commit()} on devices that don't.
     * You want to call this when you commit a Sharedpreferences edit.
     */
    public static void applyChanges(SharedPreferences.Editor editor) {
        // apply() writes to disk asynchronously, while commit() blocks until the write finishes.
        if (PrefsUtil.applySupported()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * @return true if the version of the android framework is at least 2.3 (has the Editor.apply() method)
     */
    public static Boolean applySupported() {
        Boolean applySupported;
        try {
            // GINGERBREAD is API level 9, the first level with Editor.apply().
            applySupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
        } catch (final NoClassDefFoundError e) {
            // Referencing the VERSION class may fail on very old platforms
            applySupported = false;
        }
        return applySupported;
    }

    /**
     * This "holder" class is used for the singleton instance.
     */
    private static class PrefsUtilHolder {

        /**
         * The holder class is only initialized on the first getInstance() call, so the instance is
         * created lazily without locking.
         */
        public static final PrefsUtil INSTANCE = new PrefsUtil();
    }

}
