/*
 * A plain data holder for one carousel item. Only the image URL can be read back; the title and
 * image id have setters only.
 */
package com.s4u.widget.viewpage;

/**
 * 轮播图的一项：图片地址、标题、占位图 id。
 */
public class ImageTitleBean {
    private String imageUrl;
    private String title;
    private int imageId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
