/* Stand-in for the Matisse picker (com.zhihu.matisse) used by this app: where a taken photo would go (the system picker takes none). */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
