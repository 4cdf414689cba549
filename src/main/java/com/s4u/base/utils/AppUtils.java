/*
 * Reads the app's version name and version code and turns them into display strings. It also
 * compares dotted version strings and converts dp to pixels. Each version getter asks packageInfo
 * separately. When the package lookup fails they fall back to an empty name or a code of 0, so
 * they never throw for a missing package.
 */
package com.s4u.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本和尺寸换算
 */
public class AppUtils {

    /**
     * Flags 0 asks for no extra package details. A null result makes getVersionName return "" and
     * getVersionAll use 0 as the code.
     */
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
        // Example: versionName "1.0.0" with versionCode 3 gives "V1.0.0(3)". A failed lookup gives
        // "V(0)".
        return getVersion(context) + "(" + (info == null ? 0 : info.versionCode) + ")";
    }

    /**
     * Compares dotted versions, split at the dots, part by part as numbers, a missing part counting
     * as 0: "1.2.10" is lower than "1.3.0".
     */
    public static int compareVersion(String[] version, String[] other) {
        // The loop runs to the longer array, so "1.2" and "1.2.0" compare as equal (0). The result
        // is only negative, zero or positive, not a distance. A part that is not a plain integer
        // throws NumberFormatException.
        for (int i = 0; i < Math.max(version.length, other.length); i++) {
            int diff = Integer.compare(i < version.length ? Integer.parseInt(version[i]) : 0, i < other.length ? Integer.parseInt(other[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
