/*
 * Request body asking whether one commodity is in a user's wish list: set commodityId and userId
 * on a DataEntity, then pass it to setData; traCode is preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 是否在心愿单 (isWish)
 */
public class RequestIsWishEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038016";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String commodityId;
        private String userId;

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
