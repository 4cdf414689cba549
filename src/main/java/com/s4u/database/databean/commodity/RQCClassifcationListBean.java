/*
 * Request body for one channel's commodities, paged and carrying city, location, store state and
 * login state: the caller fills a DataBean and attaches it with setData, while traCode stays
 * preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 频道商品 (getClassification)
 */
public class RQCClassifcationListBean extends RequestBaseBean implements Serializable {

    private String traCode = "04038007";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Every field is a string, including ids, page numbers and coordinates, so numeric values
         * must be converted first.
         */
        private String channelId;
        private String city;
        private String current;
        private String size;
        private String storeSiteX;
        private String storeSiteY;
        /**
         * storeState is stored unchecked, so any string is accepted.
         */
        private String storeState;
        private String userId;
        /**
         * whetherLogin goes alongside userId, but setting one does not set the other.
         */
        private String whetherLogin;

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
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

        public void setWhetherLogin(String whetherLogin) {
            this.whetherLogin = whetherLogin;
        }
    }
}
