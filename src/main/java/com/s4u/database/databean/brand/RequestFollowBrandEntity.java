/*
 * Request body to follow or unfollow brands: one DataBean carries a list of brand ids, a type
 * string and the user id, and is attached through setData; traCode is preset.
 */
package com.s4u.database.databean.brand;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注品牌 (followBrandDetail): type "1" follow, "2" unfollow
 */
public class RequestFollowBrandEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04048003";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Because this is a list, one request can change several brands at once with the same
         * type.
         */
        private List<String> productBrandId;
        private String type;
        private String userId;

        public void setProductBrandId(List<String> productBrandId) {
            this.productBrandId = productBrandId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
