/* Stand-in for the Matisse picker (com.zhihu.matisse) used by this app: the "original picture" check box. */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
