/*
 * Mutable holder of one tag's name and three numeric ids; tagName can be set but has no getter,
 * while each id has both.
 */
package com.s4u.database.databean;

/**
 * Sample tag row used to try the tag sort order.
 */
public class TestSortEntity {
    private String tagName;
    /**
     * Unlike the two int ids, tagId is a double, so it can carry a fractional part.
     */
    private double tagId;
    private int tagNameId;
    private int tagNameCategoryId;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public double getTagId() {
        return tagId;
    }

    public void setTagId(double tagId) {
        this.tagId = tagId;
    }

    public int getTagNameId() {
        return tagNameId;
    }

    public void setTagNameId(int tagNameId) {
        this.tagNameId = tagNameId;
    }

    public int getTagNameCategoryId() {
        return tagNameCategoryId;
    }

    public void setTagNameCategoryId(int tagNameCategoryId) {
        this.tagNameCategoryId = tagNameCategoryId;
    }
}
