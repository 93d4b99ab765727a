package com.lanrolix.happyschoolparent.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lanrolix.happyschoolparent.MyApplication;
import com.lanrolix.happyschoolparent.app.model.User;
import com.squareup.picasso.Picasso;

/**
 * Small rules shared by several screens.
 */
public class PrivateClass {

    /**
     * The profile is complete when the fields the profile editor requires are all filled:
     * grade, class, bank, card number, card holder and address.
     */
    public static boolean isNotComplete() {
        User user = MyApplication.getInstance().getUserInfo();
        // A null user counts as incomplete. A field holding only spaces counts as filled, because
        // isEmpty treats whitespace as text.
        return user == null || StringUtils.isEmpty(user.getGRADNO()) || StringUtils.isEmpty(user.getCLASS())
                || StringUtils.isEmpty(user.getBANK()) || StringUtils.isEmpty(user.getCARDID())
                || StringUtils.isEmpty(user.getNAME()) || StringUtils.isEmpty(user.getADRESS());
    }

    /**
     * True for an empty result and for an empty JSON list.
     */
    public static boolean isResultEmpty(String result) {
        // The trim applies only to the list check. "  " is not empty, and " [] " is empty.
        return StringUtils.isEmpty(result) || "[]".equals(result.trim());
    }

    /**
     * Loads a picture address into the view; an empty address leaves the view as it is.
     */
    public static void setImage(Context context, String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            // A null or empty url never reaches Picasso.
            Picasso.with(context).load(url).into(imageView);
        }
    }
}
