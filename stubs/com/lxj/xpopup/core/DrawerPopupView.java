/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: a full-height panel at the left or right edge. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        content.gravity = popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        content.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
