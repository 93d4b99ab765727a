/*
 * Answers whether the app already holds one runtime permission, comparing the support library's
 * check with PERMISSION_GRANTED; callers must request it themselves.
 */
package com.lanrolix.happyschoolparent.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUitl {

    /**
     * Only checks; it asks for nothing.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
