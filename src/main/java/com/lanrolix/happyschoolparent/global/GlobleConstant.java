/*
 * Static constants shared across the app: tab indexes, preference and intent keys, group type
 * codes, broadcast action names, message codes and storage paths. The path constants are built
 * from the external storage directory when the class is first loaded, so they reflect that
 * directory as it was at that moment.
 */
package com.lanrolix.happyschoolparent.global;

import android.os.Environment;

import java.io.File;

public class GlobleConstant {

    /********* FragmentIndex ***************/
    public static final int TAB_MSG = 0;
    /**
     * Together with TAB_MSG above, these form the consecutive indexes 0 to 3.
     */
    public static final int TAB_MANAGER = 1;
    public static final int TAB_KNOWLEDGE = 2;
    public static final int TAB_MINE = 3;

    /********** 登录界面，sharedPreferences **********/
    public static final String USERID = "userId";
    public static final String NICKNAME = "nickName";
    public static final String PHOTO = "photo";

    /**
     * The group kinds are string codes "2", "1" and "0", so comparisons against them must use
     * string equality rather than numbers.
     */
    public static final String SPECIAL_GROUP = "2"; //特约群组
    public static final String OTHER_GROUP = "1";  //非特约
    public static final String NO_GROUP = "0";  //非群组
    public static final String NEW_MESSAGE_KEY = "newmessagekey";
    public static final String NEW_MESSAGE_VALUE = "newmessagevalue";
    public static final String SEND_MYDOCTORFRIEND_ACTION = "sendMyDoctorFriendsBroad";
    public static final String getSysMsgListKEY = "getSysMsgListKEY";
    public static final String SEND_SYSTEMMSGBROAD = "sendSystemMsgBroad";
    public static final String sysMsgListName = "sysMsgListName";

    public static final String REQUEST_SUCCESS = "success";

    /**
     * This has the same value as the initial GlobleVariable.pageSize, but they are separate
     * fields, and changing one leaves the other as it was.
     */
    public static final int DEFAULT_PAGES_NUMBERS = 10;

    public static final String PATIENTERS_NAME = "patienters";
    /**
     * 账号被删除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String GETDOCTORGROUP = "getDoctorGroup";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String INTENT_CONTECTER = "hxcontacter";
    public static final String TARGETNICKNAME = "targetNickName";
    //群组列表存储key
    public static final String GROUPITEMS_MODEL = "groupitemsmodel";
    //针对环信的常量
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * In decimal these are 5331 and 5332, consecutive codes for edit and send.
     */
    public static final int MSG_TEMP_EDIT = 0x14d3;
    public static final int MSG_TEMP_SEND = 0x14d4;
    public static final String INTENT_STRING_TABNAME = "intent_String_tabName";
    public static final String INTENT_INT_POSITION = "intent_int_position";
    public static final String MEDICAL_MATTERS_FLAG = "1";
    public static final String COURSE_FLAG = "2";    //课程
    public static final String CONTRIBUTING_FLAG = "3";    //作者中心
    public static final String TARGETPHOTO = "targetPhoto";
    public static final String MSG_NOTICEWAY_KEY = "msg_noticeway_key";
    public static final int REFRESH_MESSAGE_PAGE = 1012;

    /**
     * The image-source kinds are the distinct ints 1, 2 and 3.
     */
    public static final int LOCAL_IMAGE = 1;
    public static final int NETWORK_IMAGE = 2;
    public static final int BITMP_IMAGE = 3;
    /**
     * These three are plain broadcast action names; a sender and a receiver must use the identical
     * string.
     */
    public static final String ACTION_BIND_MSG = "com.lanrolix.doctor.bindmsg";   // 更新
    public static final String ACTION_BIND_MSG_COUNT = "com.lanrolix.doctor.bindmsgcount";
    public static final String MESSAGE_RECEIVED_UPDATE_MSGNUM = "com.lanrolix.doctor.newreplymsg";
    // 路径缓存
    public static final String APP_PATH = "yh";
    // 缓存文件默认保存目录
    public static final String DEFAULT_SAVE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + APP_PATH + File.separator;
    //刷新主界面
    public static final String MSG_REFRESH_MESSAGEFRAGMENT = "msg_refresh_messagefragment";
    public static final String MSG_REFRESH_MANAGERFRAGMENT = "msg_refresh_managerfragment";

    /**
     * SDCARD is final and computed once at class load; the directory constants below are derived
     * from it.
     */
    public final static String SDCARD = Environment.getExternalStorageDirectory() + File.separator + "first doctor";

    /**
     * These are not final, so they can be reassigned at runtime. Each is computed from SDCARD only
     * at class load and ends with a separator, so a file name can be appended directly.
     */
    public static String IMAGE_RES = SDCARD + File.separator + "imgs" + File.separator;

    public static String CRASH_LOG = SDCARD + File.separator + "crashlog" + File.separator;

    public static String USERPHOTO_DIR = SDCARD + File.separator + "photo" + File.separator;

    /**
     * Kept as a bare file name, so it has to be joined with USERPHOTO_DIR to form a full path.
     */
    public static String USERPHOTO_NAME = "userPhoto.jpg";

    /**
     * Set once from the clock at class load, so it stays the same name for the whole process
     * unless reassigned: a load time of 1234 ms gives "1234.png".
     */
    public static String mFileName = System.currentTimeMillis() + ".png";

}
