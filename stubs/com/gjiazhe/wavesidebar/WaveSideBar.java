/*
 * Stand-in for the WaveSideBar library (com.gjiazhe.wavesidebar) used by this app: a column of
 * index letters; touching it reports the letter under the finger (with lazy respond, only the one
 * where the finger is lifted). The letter under the finger is drawn bold and enlarged.
 */
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] indexItems = {};
    private int current = -1;
    private boolean lazyRespond;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
    }

    public void setIndexItems(String... items) {
        indexItems = items;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** The letters are not pushed out in a wave here, so the offset is not used. */
    public void setMaxOffset(int offset) {
    }

    /** The bar is drawn where the layout puts it, so the side is not used. */
    public void setPosition(int position) {
    }

    /** Letters are always centred in the bar. */
    public void setTextAlign(int align) {
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    private float itemHeight() {
        return indexItems.length == 0 ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexItems.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        float baseline = (itemHeight - paint.ascent() - paint.descent()) / 2;
        float size = paint.getTextSize();
        for (int i = 0; i < indexItems.length; i++) {
            paint.setTypeface(i == current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            paint.setTextSize(i == current ? size * 1.4f : size);
            canvas.drawText(indexItems[i], x, getPaddingTop() + i * itemHeight + baseline, paint);
        }
        paint.setTextSize(size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != current) {
                    current = index;
                    if (!lazyRespond && listener != null) {
                        listener.onSelectIndexItem(indexItems[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (lazyRespond && listener != null) {
                    listener.onSelectIndexItem(indexItems[index]);
                }
                current = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
