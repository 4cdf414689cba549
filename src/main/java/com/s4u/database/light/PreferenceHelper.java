/*
 * Stores and reads single int, boolean, String and String-set values in named private
 * SharedPreferences files, and every method takes the context, the file name and the key. Each
 * write or removal opens an editor, changes one entry or clears the whole file, and commits at
 * once. Each read opens the same file and falls back to a default when the key is absent.
 */
package com.s4u.database.light;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Description SharedPreferences helper class
 * <p>
 * Use:
 * write：write(mContext, Constants.FILE_NAME, Constants.KEY, value);
 * read：readString(mContext, Constants.FILE_NAME, Constants.KEY);
 */
public class PreferenceHelper {
    // 写入 int
    public static void write(Context context, String fileName, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes synchronously and blocks the calling thread until the file is saved; its
        // boolean success result is dropped here.
        editor.commit();
    }

    // 写入 boolean
    public static void write(Context context, String fileName, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // 写入 string
    public static void write(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // Putting a null String removes the key, so a later readString returns its default.
        editor.putString(key, value);
        editor.commit();
    }

    // 写入 set
    public static void write(Context context, String fileName, String key, Set<String> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, list);
        editor.commit();
    }

    // 读取 int
    public static int readInt(Context context, String fileName, String key) {
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a stored 0 and an absent value look the same. The overload
        // below lets callers choose a distinct default.
        return perferences.getInt(key, 0);
    }

    // 读取 int
    public static int readInt(Context context, String fileName, String key, int defaultValue) {
        // Reading a key that was written with a different type throws ClassCastException instead
        // of returning the default.
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return perferences.getInt(key, defaultValue);
    }

    // 读取 boolean
    public static boolean readBoolean(Context context, String fileName, String key) {
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as false.
        return perferences.getBoolean(key, false);
    }

    // 读取 boolean
    public static boolean readBoolean(Context context, String fileName, String key, boolean defaultValue) {
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return perferences.getBoolean(key, defaultValue);
    }

    // 读取 string
    public static String readString(Context context, String fileName, String key) {
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // A missing key reads as null.
        return perferences.getString(key, null);
    }

    // 读取 string
    public static String readString(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return perferences.getString(key, defaultValue);
    }

    // 读取 set
    public static Set<String> readSet(Context context, String fileName, String key, Set<String> defaultValue) {
        SharedPreferences perferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns the stored set when one exists, otherwise defaultValue; with no stored set and a
        // null default, the result is null.
        if (perferences.getStringSet(key, defaultValue) != null) {
            return perferences.getStringSet(key, defaultValue);
        } else
            return defaultValue;
    }

    // 清除指定 key
    public static void remove(Context context, String fileName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // Only this key is removed; the other entries in the file remain.
        editor.remove(key);
        editor.commit();
    }

    // 清除文件
    public static void clean(Context context, String fileName){
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // Removes every key in the named file, including keys that were not written through this
        // helper.
        editor.clear();
        editor.commit();
    }
}
