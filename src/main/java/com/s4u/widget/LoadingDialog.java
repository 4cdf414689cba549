/*
 * Wraps a lazily created spinning KProgressHUD bound to one Context. showProgress creates the HUD
 * on first use, optionally labels it and shows it. hideProgress dismisses it, and destroy also
 * drops it so the next call builds a fresh one.
 */
package com.s4u.widget;

import android.content.Context;
import android.text.TextUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

public class LoadingDialog {
    private Context context;

    private KProgressHUD progressDialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * 获取当前状态
     */
    public boolean isShowing() {
        // Creating the HUD here lets the check run even before any showProgress call.
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        return progressDialog.isShowing();
    }

    /**
     * 显示进度
     *
     * @param msg 提示文字，少于6个字符时两侧补空格
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        if (!TextUtils.isEmpty(msg)) {
            // Short labels get three spaces on each side, so "Wait" becomes "   Wait   ". An empty
            // or null msg leaves any earlier label in place.
            msg = msg.length() < 6 ? "   " + msg + "   " : msg;
            progressDialog.setLabel(msg);
        }
        progressDialog.show();
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 不显示 设置为空。
     */
    public void destroy() {
        hideProgress();
        progressDialog = null;
    }
}
