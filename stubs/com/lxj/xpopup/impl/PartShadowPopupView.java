/*
 * Stand-in for the XPopup library (com.lxj.xpopup) used by this app: a panel that drops down just
 * below its anchor (atView); the layer starts under the anchor so the views above it stay usable.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        int[] anchor = anchorBounds();
        if (anchor != null) {
            layer.topMargin = anchor[3];
        }
        content.gravity = Gravity.TOP;
        content.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
