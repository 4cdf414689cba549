/*
 * Shows short or long toasts through a Context stored by Init, skipping null or empty messages.
 */
package com.s4u.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.s4u.app.App;

/**
 * Toast 提示，默认使用 Application 的 Context
 */
public class ToastUtills {

    private static Context mContext;

    public static void Init(Context context) {
        // Keeping the application Context prevents the static field from holding on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static void Shorts(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void Longs(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Falls back to App.getContext() when Init has not been called.
        Toast.makeText(mContext != null ? mContext : App.getContext(), msg, duration).show();
    }
}
