/*
 * Mutable static fields shared app-wide: runtime flags such as refreshMessage and isBackPress, the
 * authorization string, type codes and path fragments. They are non-final statics, so any code can
 * change them, and their values last only as long as the process.
 */
package com.lanrolix.happyschoolparent.global;

import android.os.Environment;

import java.io.File;

public class GlobleVariable {

    public static boolean refreshMessage = true;
    public static int currentFragment;
    public static int pageSize = 10;
    public static boolean refreshDate = true;
    /**
     * Starts empty, so a read before it is assigned gets "" rather than null.
     */
    public static String authorization = "";

    public static int Main_HEADER = 5;
    public static int PWD_LENGTH = 6;
    public static String TYPE_NEWS = "6";
    public static String TYPE_NOTICE = "7";
    public static int TYPE_HomeVork = 100;
    public static int TYPE_SShow = 200;
    public static String SIGN_CODE = "YOUR_SIGN_CODE";

    public static String TAG_REGISTER = "gotag_register";
    public static String TAG_FORGOT = "tag_fg";

    public static int PTOTO_LENGTH = 6;

    /**
     * PHOTO_FILEPATH and HEAD_FILEPATH are relative fragments that begin and end with a separator.
     * File_FILEPATH is absolute and has no trailing separator, so a file name appended to it needs
     * a separator first.
     */
    public static String PHOTO_FILEPATH = File.separator + "happyschoolparent"
            + File.separator;

    public static String HEAD_FILEPATH = File.separator + "happyschoolparent"
            + File.separator + "head" + File.separator;

    public static String File_FILEPATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "happyschoolparent"
            + File.separator
            + "file";
    /**
     * The int codes in this group take the distinct values 1001 through 1009.
     */
    public static int PTOTO_SINGLE = 1001;
    public static int PTOTO_HEAD = 1002;
    public static String TYPE_SOCIAL = "跳蚤市场商品";
    public static String TYPE_STORE = "商城商品";
    public static int TYPE_Detail = 1003;
    public static int TYPE_SEARCH = 1004;
    public static int LIST_MYBUY = 1005;
    public static int LIST_PERSIONAL = 1006;

    public static int DOWN_TYPE_ZILIAO = 1007;
    public static int DOWN_TYPE_BOOK = 1008;
    public static int DOWN_TYPE_SearchBOOK = 1009;

    /**
     * Defaults to false until some code sets it.
     */
    public static boolean isBackPress;
}
