/*
 * Stand-in for the Matisse picker (com.zhihu.matisse) used by this app: the base of the app's
 * selection filters (GifSizeFilter). The system picker cannot apply them, so they are only kept.
 */
package com.zhihu.matisse.filter;

public abstract class Filter {
    /** Bytes in a kilobyte, for the size limits the app gives its filters. */
    public static final int K = 1024;
}
