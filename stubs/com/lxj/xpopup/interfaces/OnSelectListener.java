/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: a row picked in asAttachList. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
