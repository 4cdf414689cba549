/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: a sheet along the bottom of the window. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        content.gravity = Gravity.BOTTOM;
        content.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
