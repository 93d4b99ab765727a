// Replacement for the Pgyer feedback SDK's FileUtils (not served): where screenshots and logs are
// stored, and plain file checks.
package com.pgyersdk.utils;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class FileUtils {

    private static FileUtils fileUtils = null;

    public static FileUtils getInstance() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return fileUtils;
    }

    /** Path of a new file for a screenshot of the activity, in the app's "pgyer" folder. */
    public String getStorePicFile(Activity activity) {
        return storeFile(activity, "screenshot_", ".jpg");
    }

    /** Path of a new file for a copy of the log, in the app's "pgyer" folder. */
    public String getStoreLogFile(Context context) {
        return storeFile(context, "logcat_", ".log");
    }

    public boolean exists(String path) {
        return new File(path).exists();
    }

    /** The file's length in bytes, 0 if it doesn't exist. */
    public long size(String path) {
        return new File(path).length();
    }

    private String storeFile(Context context, String prefix, String suffix) {
        File dir = new File(context.getFilesDir(), "pgyer");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix).getAbsolutePath();
    }
}
