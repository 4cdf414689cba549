/*
 * Two status bar modes: setColor hands off to the com.leaf.library StatusBarUtil for a solid bar
 * above the content, while setTranslucent and setTranslucentForImageView lay the content under the
 * bar and tint it black at a given alpha. setTranslucentForImageView also pushes one view down by
 * the status bar height, marking it with a view tag so repeated calls do not add the margin again.
 */
package com.s4u.base.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.s4u.R;

/**
 * 状态栏颜色与沉浸式设置
 */
public class StatusBarUtil {

    /** 半透明状态栏默认的黑色遮罩透明度 */
    private static final int DEFAULT_ALPHA = 112;

    /**
     * 状态栏设为纯色，内容在状态栏下方
     */
    public static void setColor(Activity activity, int color) {
        com.leaf.library.StatusBarUtil.setColor(activity, color);
    }

    /**
     * 内容延伸到状态栏下，状态栏为半透明黑色
     */
    public static void setTranslucent(Activity activity) {
        layoutUnderStatusBar(activity, DEFAULT_ALPHA);
    }

    /**
     * 内容延伸到状态栏下（用于顶部是图片的页面），状态栏遮罩透明度为 statusBarAlpha(0~255)；
     * needOffsetView 向下偏移一个状态栏高度（只偏移一次）
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        layoutUnderStatusBar(activity, statusBarAlpha);
        // Without the tag each call would add another status bar height to topMargin.
        if (needOffsetView != null && needOffsetView.getTag(R.id.status_bar_offset) == null) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += com.s4u.base.utils.StatusBarUtil.getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
            }
            // Tagged even when the params have no margins, so such a view is not tried again.
            needOffsetView.setTag(R.id.status_bar_offset, true);
        }
    }

    private static void layoutUnderStatusBar(Activity activity, int alpha) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window
        // paint the bar with setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // With the default alpha 112 the bar is black at 112/255, about 44% opacity.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }
}
