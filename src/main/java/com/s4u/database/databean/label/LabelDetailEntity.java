/*
 * Describes one label tag: name, id, numeric type, category type, a count, attribute status, a
 * display flag, and two view flags for selection and visibility. Values pass through unchanged
 * except the category type, which falls back to a default.
 */
package com.s4u.database.databean.label;

import java.io.Serializable;

public class LabelDetailEntity implements Serializable {
    private String tagName;
    private String tagNameId;
    private int tagType;
    /**
     * Starts unselected explicitly; isVisible below also starts false, by default.
     */
    private boolean isSelect = false;
    private String tagNameCategoryType;
    /**
     * Count as given; nothing here keeps it in step with other entities.
     */
    private int totleNum;
    private int attrStatus;
    private int tagNameDisplayFlag;
    private boolean isVisible;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getTagNameDisplayFlag() {
        return tagNameDisplayFlag;
    }

    public void setTagNameDisplayFlag(int tagNameDisplayFlag) {
        this.tagNameDisplayFlag = tagNameDisplayFlag;
    }

    public int getAttrStatus() {
        return attrStatus;
    }

    public void setAttrStatus(int attrStatus) {
        this.attrStatus = attrStatus;
    }

    public int getTotleNum() {
        return totleNum;
    }

    public void setTotleNum(int totleNum) {
        this.totleNum = totleNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTagNameCategoryType() {
        // Null falls back to "1": an instance whose category type was never set, or set to null,
        // returns "1", while "2" is returned as "2". Empty text is not replaced.
        return tagNameCategoryType == null ? "1" : tagNameCategoryType;
    }

    public void setTagNameCategoryType(String tagNameCategoryType) {
        this.tagNameCategoryType = tagNameCategoryType;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagNameId() {
        return tagNameId;
    }

    public void setTagNameId(String tagNameId) {
        this.tagNameId = tagNameId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
