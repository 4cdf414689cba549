/*
 * Stand-in for the XPopup library (com.lxj.xpopup) used by this app. A popup is a full-window
 * layer added over the activity's content FrameLayout (android.R.id.content); its content view is
 * inflated from getImplLayoutId() (or built in code by the impl popups) once, before onCreate().
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {
    /** Options set by XPopup.Builder. */
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal = false;
    public View atView;
    public PopupPosition popupPosition;

    private View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content view; the impl popups build theirs in code. */
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Places the content inside the layer; subclasses choose the gravity or the anchor. */
    protected void placeContent(FrameLayout.LayoutParams layer, FrameLayout.LayoutParams content) {
        content.gravity = Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (!created) {
            contentView = createContentView();
            contentView.setClickable(true);
            addView(contentView);
            created = true;
            onCreate();
        }
        FrameLayout.LayoutParams layer = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams content = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        placeContent(layer, content);
        contentView.setLayoutParams(content);
        setBackgroundColor(hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, layer);
        showing = true;
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    /** The anchor's bounds relative to the layer's parent: {left, top, right, bottom}. */
    protected int[] anchorBounds() {
        if (atView == null) {
            return null;
        }
        Activity activity = findActivity(getContext());
        int[] root = new int[2];
        if (activity != null) {
            activity.findViewById(android.R.id.content).getLocationInWindow(root);
        }
        int[] loc = new int[2];
        atView.getLocationInWindow(loc);
        int left = loc[0] - root[0];
        int top = loc[1] - root[1];
        return new int[]{left, top, left + atView.getWidth(), top + atView.getHeight()};
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
