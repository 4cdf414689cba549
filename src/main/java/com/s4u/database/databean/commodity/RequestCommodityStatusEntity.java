/*
 * Request body checking the on-shelf status of several commodities at once: commodityId is an
 * array, so one call covers many ids, and it is attached with userId and whetherLogin through
 * setData.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 商品上下架状态 (getCommodityStatus)
 */
public class RequestCommodityStatusEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038008";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String[] commodityId;
        private String userId;
        private String whetherLogin;

        /**
         * The array is stored by reference, so changing it after this call also changes this
         * request.
         */
        public void setCommodityId(String[] commodityId) {
            this.commodityId = commodityId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWhetherLogin(String whetherLogin) {
            this.whetherLogin = whetherLogin;
        }
    }
}
