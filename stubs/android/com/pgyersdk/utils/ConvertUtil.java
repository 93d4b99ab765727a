// Replacement for the Pgyer feedback SDK's ConvertUtil (not served): dp to pixel conversion.
package com.pgyersdk.utils;

import android.content.Context;

public class ConvertUtil {

    /** Pixels for a length in dp on this screen, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
