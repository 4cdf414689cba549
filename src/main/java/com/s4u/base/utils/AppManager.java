/*
 * Returns the running app's own package name, taken from the given Context.
 */
package com.s4u.base.utils;

import android.content.Context;

/**
 * 应用包名（打开应用商店详情页用）
 */
public class AppManager {

    public static String getTopPacakge(Context context) {
        return context.getPackageName();
    }
}
