/*
 * Stores and reads string, int and boolean values under caller-given keys in one private
 * SharedPreferences file. Each call looks the file up again through the given Context.
 */
package com.s4u.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量存储：所有值保存在同一个 SharedPreferences 文件 "s4u_preferences"
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "s4u_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setPreferences(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void setPreferences(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public static String getStringPreferences(Context context, String key) {
        // Reading a key that was stored as another type throws ClassCastException, as
        // SharedPreferences does.
        return sp(context).getString(key, "");
    }

    public static int getIntPreferences(Context context, String key, int defValue) {
        // defValue is returned only when the key is absent.
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBooleanPreferences(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
