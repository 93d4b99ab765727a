package com.lanrolix.happyschoolparent.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class OpenFileUtils {

    /**
     * A view intent for a downloaded file, typed by its extension; null when the file is missing.
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is used as the extension. For
        // example, "report.PDF" gives "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the intent is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }
}
