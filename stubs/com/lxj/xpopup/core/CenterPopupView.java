/* Stand-in for the XPopup library (com.lxj.xpopup) used by this app: a popup in the middle of the window. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        content.gravity = Gravity.CENTER;
        if (content.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // a full-width dialog keeps a tenth of the screen free on each side
            int side = getResources().getDisplayMetrics().widthPixels / 10;
            content.leftMargin = side;
            content.rightMargin = side;
        }
    }
}
