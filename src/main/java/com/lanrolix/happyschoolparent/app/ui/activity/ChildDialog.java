/*
 * Builds a two-button alert with fixed texts: the positive button runs the given listener's
 * confirm, and the negative one only closes the dialog because it has no listener.
 */
package com.lanrolix.happyschoolparent.app.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrolix.happyschoolparent.R;

/**
 * Tells the user that the watch's IMEI is missing and offers to fill it in.
 */
public class ChildDialog extends AlertDialog {

    public interface ConfirmListener {
        void confirm();
    }

    public ChildDialog(Context context, final ConfirmListener listener) {
        super(context);
        setMessage(context.getString(R.string.child_noimei));
        setButton(BUTTON_POSITIVE, context.getString(R.string.child_fill), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is called without a null check, so callers must pass one.
                listener.confirm();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
