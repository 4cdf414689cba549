/*
 * Returns the status bar height in pixels.
 */
package com.s4u.base.utils;

import android.content.Context;

/**
 * 状态栏高度
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen "status_bar_height" is used when found; otherwise 24dp is converted
        // with the current density.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : AppUtils.dip2px(context, 24);
    }
}
