/*
 * Creating it sets a white background and GONE visibility. inject builds one from the given view's
 * context and attaches it; showContent sets it back to GONE.
 */
package com.s4u.widget.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态视图：盖在内容上的一层（加载中/空数据等状态），showContent 时隐藏自己露出内容。
 * inject(ViewGroup) 把它作为铺满的子视图加到该布局里；传入普通 View 时加到它的父布局。
 */
public class StateView extends FrameLayout {

    public StateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
    }

    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        // A view group gets the overlay itself, and a plain view's parent gets it otherwise. A
        // detached plain view has neither, so the StateView is returned without being attached.
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view
                : (view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null);
        if (parent != null) {
            // Appended last, it draws above the earlier children and fills the parent in both
            // directions.
            parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return stateView;
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
