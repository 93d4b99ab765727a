package com.lanrolix.happyschoolparent.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtil {
    /**
     * External storage root, without a trailing separator.
     */
    public static String ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Lets the user pick a picture; the result carries its Uri.
     */
    public static void searhcAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the camera writing its shot to ROOTPATH + dir + fileName.
     */
    public static void takePhoto(Activity activity, int requestCode, String dir, String fileName) {
        // dir must start with a separator, because ROOTPATH has none. For example,
        // "/happyschool/photo" gives ROOTPATH + "/happyschool/photo".
        File folder = new File(ROOTPATH + dir);
        folder.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to this Uri, so the caller reads the shot from the same dir and
        // fileName once the result comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, fileName)));
        activity.startActivityForResult(intent, requestCode);
    }
}
