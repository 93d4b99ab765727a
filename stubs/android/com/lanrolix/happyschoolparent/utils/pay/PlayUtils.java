// Stand-in for the hand-off to the payment service, which is billing and can't be had: it always
// answers unpaid and tells the user that the payment did not go through.
package com.lanrolix.happyschoolparent.utils.pay;

import android.app.Activity;
import android.widget.Toast;

public class PlayUtils {
    private final Activity activity;

    public PlayUtils(Activity activity) {
        this.activity = activity;
    }

    /** Hands the order string to the payment service, which answers unpaid. */
    public void pay(String orderInfo) {
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
