/*
 * Request body for a page of the user's collected products near a location: the DataBean carries
 * page, size, coordinates and user id and is attached with setData, and traCode is preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 收藏商品列表 (collectCommodityList)
 */
public class RQCommodityFavoriteList extends RequestBaseBean implements Serializable {

    private String traCode = "04038004";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * current and size are strings, so convert page numbers with String.valueOf; fields left
         * unset stay null.
         */
        private String current;
        private String size;
        private String storeSiteX;
        private String storeSiteY;
        private String userId;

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

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
