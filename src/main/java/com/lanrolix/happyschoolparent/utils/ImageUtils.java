/*
 * Saves bitmaps to files as JPEG.
 */
package com.lanrolix.happyschoolparent.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes the bitmap to savePath as JPEG of the given quality.
     */
    public static void saveImageToSD(Context context, String savePath, Bitmap bitmap, int quality) throws IOException {
        File file = new File(savePath);
        // Missing parent folders are created first, since FileOutputStream fails when the folder
        // does not exist.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Closing in finally releases the file even if compress throws.
            out.close();
        }
    }
}
