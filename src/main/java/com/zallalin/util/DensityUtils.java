package com.zallalin.util;

import android.content.Context;

import com.zallalin.math.DisplayUtil;

/** dp to pixel conversion (DisplayUtil does the work). */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dpToPx(context, dp);
    }
}
