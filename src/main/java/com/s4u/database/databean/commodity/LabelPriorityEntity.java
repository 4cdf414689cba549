/*
 * Carries three String tags on top of RequestBaseBean's fields. Each tag is null until set and is
 * held exactly as given by plain accessors. The class implements Serializable and adds no checks
 * or derived values.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class LabelPriorityEntity extends RequestBaseBean implements Serializable {
    /* 特殊标签 */
    private String specialTag;
    /* 主接口标签 */
    private String mainTag;
    /* 品牌标签 */
    private String brandTag;

    public String getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(String specialTag) {
        this.specialTag = specialTag;
    }

    public String getMainTag() {
        return mainTag;
    }

    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    public String getBrandTag() {
        return brandTag;
    }

    public void setBrandTag(String brandTag) {
        this.brandTag = brandTag;
    }
}
