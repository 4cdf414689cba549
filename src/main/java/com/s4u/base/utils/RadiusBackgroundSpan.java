/*
 * Draws a span of text on a rounded, colored background inside a line. getSize measures the text,
 * pads it and records the background width. draw then paints the rectangle and the text with the
 * span's colors.
 */
package com.s4u.base.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的文字标签
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor;     // 背景色
    private int mRadius;    // 圆角半径 px
    private int mTextColor; // 文字颜色
    /**
     * Width of the background in px, written by getSize and read by draw, so draw depends on
     * getSize having run first.
     */
    private int mSize;

    public RadiusBackgroundSpan(int color, int radius, int textColor) {
        mColor = color;
        mRadius = radius;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 左右各留一个圆角半径的空白
        mSize = (int) (paint.measureText(text, start, end) + 2 * mRadius);
        // The extra radius adds blank space after the background, before the following text.
        return mSize + mRadius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The Paint is shared with the rest of the line, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The rectangle spans from ascent to descent around baseline y, so it fits the glyphs
        // rather than the whole line height.
        RectF rect = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        // The text starts one radius in from x, matching the left padding counted in getSize.
        canvas.drawText(text, start, end, x + mRadius, y, paint);
        paint.setColor(color);
    }
}
