/*
 * Callbacks for the input popup: cancel, or confirm with text and type.
 */
package com.s4u.widget.dialog;

/**
 * 输入弹窗的点击回调接口
 */

public interface CommomOnClickListener {
    void onCancel();

    void onDetermine(String info, int type);
}
