/*
 * Stand-in for the BadgeView library (q.rorbin.badgeview) used by this app: a round count badge
 * (a TextView) laid over its target view. bindTarget puts the target into a FrameLayout, taking
 * its place and layout params, and adds the badge on top; binding the same target again replaces
 * the old badge. A count of 0 hides the badge, above 99 shows "99+", below 0 shows a dot.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();

    public QBadgeView(Context context) {
        super(context);
        background.setColor(Color.RED);
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setBadgePadding(4, true);
        setVisibility(GONE);
    }

    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout holder;
        if (parent instanceof BadgeContainer) {
            holder = (FrameLayout) parent;
            for (int i = holder.getChildCount() - 1; i >= 0; i--) {
                if (holder.getChildAt(i) instanceof QBadgeView) {
                    holder.removeViewAt(i);
                }
            }
        } else {
            holder = new BadgeContainer(getContext());
            if (parent != null) {
                int index = parent.indexOfChild(target);
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                parent.removeView(target);
                parent.addView(holder, index, lp);
            }
            holder.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        holder.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        setText(badgeNumber < 0 ? "" : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        int min = Math.round((badgeNumber < 0 ? 8 : 16) * getResources().getDisplayMetrics().density);
        setMinWidth(min);
        setMinHeight(min);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
            setLayoutParams(lp);
        }
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        int px = Math.round(isDpValue ? padding * getResources().getDisplayMetrics().density : padding);
        setPadding(px, px / 2, px, px / 2);
        return this;
    }

    /** The FrameLayout that holds a bound target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
