/*
 * Builds a full-width, bottom-aligned dialog around a caller-supplied layout that the back key or
 * a touch outside can cancel. Constructing a new instance dismisses the previous dialog before
 * replacing it.
 */
package com.s4u.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.s4u.R;

public class AlertDialogBottom {
    /**
     * Shared by all instances, so show() and dismiss() on an older instance act on the newest
     * dialog.
     */
    private static Dialog dialog;

    public AlertDialogBottom(Context context, View layout) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.Dialog_NoTitle);// 创建自定义样式dialog
        dialog.setContentView(layout);

        dialog.setCancelable(true);// 可以用“返回键”取消
        dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部时关闭
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
