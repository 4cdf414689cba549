package com.s4u.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本和尺寸换算
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名，例如 "1.0.0"
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 显示用版本号，例如 "V1.0.0"
     */
    public static String getVersion(Context context) {
        return "V" + getVersionName(context);
    }

    /**
     * 显示用完整版本，例如 "V1.0.0(1)"
     */
    public static String getVersionAll(Context context) {
        PackageInfo info = packageInfo(context);
        return getVersion(context) + "(" + (info == null ? 0 : info.versionCode) + ")";
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
