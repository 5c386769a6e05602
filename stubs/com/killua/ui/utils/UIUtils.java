package com.killua.ui.utils;

import android.content.Context;

/** Stand-in for the outside UI library's UIUtils: dp to pixels only. */
public class UIUtils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
