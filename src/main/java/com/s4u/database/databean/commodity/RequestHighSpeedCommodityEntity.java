/*
 * Request body for the fast home commodity feed: the DataEntity carries page, size, a pushType,
 * coordinates and user id and is attached through setData, with traCode preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 首页快速商品 (getHighSpeedHomeCommodity)
 */
public class RequestHighSpeedCommodityEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038010";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Paging values are strings, so pass numbers as text, for example "1" and "10".
         */
        private String current;
        /**
         * pushType is stored as any string; no value is checked.
         */
        private String pushType;
        private String size;
        /**
         * Coordinates are strings too, and each setter stores only its own axis.
         */
        private String storeSiteX;
        private String storeSiteY;
        private String userId;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setPushType(String pushType) {
            this.pushType = pushType;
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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
