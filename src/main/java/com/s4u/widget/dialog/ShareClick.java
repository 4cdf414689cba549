package com.s4u.widget.dialog;

/**
 * 分享渠道接口
 */

public interface ShareClick {
    /**
     * 取消
     */
    void onCancel();


    /**
     * 选择渠道
     */
    void onConfirm(int position);
}
