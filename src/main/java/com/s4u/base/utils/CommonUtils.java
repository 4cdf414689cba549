/*
 * Reports whether an active network is connected and converts dp to pixels, both through the
 * application Context from App.
 */
package com.s4u.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.s4u.app.App;

/**
 * 网络状态与尺寸换算
 */
public class CommonUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dp2px(float dpValue) {
        // Uses the application Context's display density, so no Activity is needed.
        return AppUtils.dip2px(App.getContext(), dpValue);
    }
}
