/*
 * Stand-in for the LabelsView library (com.donkingliang.labels) used by this app: a wrapping row
 * layout of TextView labels, at most maxLines rows shown. A click selects the label alone (single
 * choice; the TextView's selected state carries it) and reports the click and the selection change.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private final int dp;
    private int maxLines = Integer.MAX_VALUE;
    private int lines;
    private final List<Object> labels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * The label text size, color, padding, background and the 8 dp gaps between labels and rows
     * are fixed in this stub, and the constructor reads nothing from attrs, unlike the LabelsView
     * library, which takes these from its XML attributes.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = Math.round(context.getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setTextSize(13);
            label.setTextColor(0xFF333333);
            label.setPadding(10 * dp, 5 * dp, 10 * dp, 5 * dp);
            label.setBackground(defaultBackground());
            label.setText(provider.getLabelText(label, i, list.get(i)));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, labels.get(position), position);
                    }
                }
            });
            labels.add(list.get(i));
            addView(label);
        }
    }

    private StateListDrawable defaultBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(4 * dp);
        normal.setColor(0xFFF2F2F2);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(4 * dp);
        selected.setColor(0xFFFFE0E0);
        selected.setStroke(dp, Color.RED);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            boolean select = i == position;
            if (label.isSelected() != select) {
                label.setSelected(select);
                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(i), select, i);
                }
            }
        }
    }

    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                select(position);
            }
        }
    }

    public void clearAllSelect() {
        select(-1);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    /** Rows the labels take at the current width (all of them, before maxLines cuts). */
    public int getLines() {
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int gap = 8 * dp;
        int x = 0, rowHeight = 0, height = 0, widest = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (row == 0 || x + child.getMeasuredWidth() > maxWidth) {
                if (row > 0 && row <= maxLines) {
                    height += rowHeight + gap;
                }
                row++;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (row <= maxLines) {
                widest = Math.max(widest, x - gap);
            }
        }
        if (row > maxLines) {
            height -= gap;
        } else if (row > 0) {
            height += rowHeight;
        }
        lines = row;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxX = r - l - getPaddingRight();
        int gap = 8 * dp;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, row = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxX) {
                row++;
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (row <= maxLines) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, 0, 0);
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
