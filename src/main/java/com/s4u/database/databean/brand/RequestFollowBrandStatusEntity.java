/*
 * Request body asking whether one user follows one brand; unlike the follow request,
 * productBrandId here is a single string rather than a list. The caller sets both ids on a
 * DataBean and attaches it with setData.
 */
package com.s4u.database.databean.brand;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 品牌关注状态 (isFollowBrandStatus)
 */
public class RequestFollowBrandStatusEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04048005";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String productBrandId;
        private String userId;

        public void setProductBrandId(String productBrandId) {
            this.productBrandId = productBrandId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
