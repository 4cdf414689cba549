/*
 * A plain dialog with no content of its own, plus a callback type that reports an int result.
 */
package com.s4u.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 选择照片来源的底部弹窗（资料页只持有并关闭它，分享弹窗借用它的点击接口）。
 */
public class phonedialog extends Dialog {

    public phonedialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onClick(int result);
    }
}
