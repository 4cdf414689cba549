/*
 * Request body for commodities of followed brands, paged and given a city, location and store
 * state: the caller fills a DataBean and attaches it through setData, and traCode is preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 关注品牌商品 (getFollowCommodity)
 */
public class RequestFollowCommodityEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038009";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String city;
        /**
         * current and size are strings, so convert page numbers before setting them.
         */
        private String current;
        private String size;
        /**
         * storeBrandId is a single string, unlike the list used by the follow request.
         */
        private String storeBrandId;
        /**
         * Both coordinates are separate strings; set them together.
         */
        private String storeSiteX;
        private String storeSiteY;
        private String storeState;
        private String userId;

        public void setCity(String city) {
            this.city = city;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStoreBrandId(String storeBrandId) {
            this.storeBrandId = storeBrandId;
        }

        public void setStoreSiteX(String storeSiteX) {
            this.storeSiteX = storeSiteX;
        }

        public void setStoreSiteY(String storeSiteY) {
            this.storeSiteY = storeSiteY;
        }

        public void setStoreState(String storeState) {
            this.storeState = storeState;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
