/*
 * Reports whether external storage is mounted for reading and writing.
 */
package com.lanrolix.happyschoolparent.utils;

import android.os.Environment;

public class FileUtils {

    public static boolean isSDCardExisd() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
