/*
 * Stand-in for the XPopup library (com.lxj.xpopup) used by this app: the small menu of
 * XPopup.Builder.asAttachList, shown under its anchor (atView), built in code.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected View createContentView() {
        Context context = getContext();
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * dp);
        list.setBackground(bg);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(data[i]);
            row.setTextSize(15);
            row.setTextColor(0xFF333333);
            row.setPadding(20 * dp, 12 * dp, 20 * dp, 12 * dp);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(8 * dp);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                }
            });
            list.addView(row);
        }
        list.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        int[] anchor = anchorBounds();
        if (anchor == null) {
            content.gravity = Gravity.CENTER;
            return;
        }
        // The menu is always placed under its anchor with its left edge aligned to the anchor's
        // left, and popupPosition is not read. The library's attach popups can also open above the
        // anchor when there is not enough room below.
        content.gravity = Gravity.TOP | Gravity.START;
        content.topMargin = anchor[3];
        content.leftMargin = anchor[0];
        if (isCenterHorizontal) {
            View list = getChildAt(0);
            list.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            content.leftMargin = Math.max(0, (anchor[0] + anchor[2] - list.getMeasuredWidth()) / 2);
        }
    }
}
