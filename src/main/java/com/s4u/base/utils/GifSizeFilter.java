/*
 * A Matisse picker filter that holds a minimum width, a minimum height and a maximum byte size,
 * all set once by its constructor.
 */
package com.s4u.base.utils;

import com.zhihu.matisse.filter.Filter;

/**
 * 图片选择过滤条件：GIF 不能小于 minWidth x minHeight，也不能大于 maxSize 字节
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }
}
