package com.lanrolix.happyschoolparent.utils;

import android.content.Context;
import android.net.Uri;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.app.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoUpdate {

    /**
     * Refreshes the chat cache entry of the current user; an empty name or a null portrait keeps
     * the user's own.
     */
    public static void updateRongUser(Context context, String name, Uri portrait) {
        User user = MyApplication.getInstance().getUserInfo();
        if (user == null) {
            // With no signed-in user, the cache is left untouched.
            return;
        }
        String showName = StringUtils.isEmpty(name) ? user.getNAME() : name;
        Uri uri = portrait != null ? portrait : Uri.parse(CommonUtils.getTextString(user.getUserImg()));
        // The chat id is the user's ID as text; for example, 2 becomes "2".
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + user.getID(), showName, uri));
    }
}
