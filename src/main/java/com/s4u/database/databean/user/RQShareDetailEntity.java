/*
 * Sends only the fixed traCode and the inherited fields; its DataBean has no fields, so an
 * attached payload carries no values.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 分享信息 (getShareDetail)
 */
public class RQShareDetailEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04018005";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
