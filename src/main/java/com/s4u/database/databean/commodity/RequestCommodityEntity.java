/*
 * Request body for home page commodities: a DataEntity with twelve string fields covers paging, a
 * start and end range, interest, a mac value, location, store state and login state, and is
 * attached through setData; traCode is preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 首页商品 (getHomeCommodity)
 */
public class RequestCommodityEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038011";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String city;
        /**
         * current and size are strings, so page number 3 is passed as "3".
         */
        private String current;
        /**
         * startRange and endRange are independent strings; set both, because neither setter fills
         * the other.
         */
        private String endRange;
        private String interest;
        /**
         * mac is stored as given, with no format check.
         */
        private String mac;
        private String size;
        private String startRange;
        /**
         * The coordinates are text too, so format them before setting.
         */
        private String storeSiteX;
        private String storeSiteY;
        private String storeState;
        private String userId;
        /**
         * whetherLogin and userId are separate fields; set both so they agree.
         */
        private String whetherLogin;

        public void setCity(String city) {
            this.city = city;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setEndRange(String endRange) {
            this.endRange = endRange;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStartRange(String startRange) {
            this.startRange = startRange;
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
