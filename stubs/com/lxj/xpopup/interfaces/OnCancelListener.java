/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: the cancel button of asConfirm. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
