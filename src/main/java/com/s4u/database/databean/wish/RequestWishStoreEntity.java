/*
 * Request body for reading a wish-list store: a traCode fixed for the class and a DataBean holding
 * the list id together with current and size.
 */
package com.s4u.database.databean.wish;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 心愿单店铺 (getWish)
 */
public class RequestWishStoreEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038015";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * current and size are strings, so callers must format numeric values themselves before
         * setting them.
         */
        private String current;
        private String shopListId;
        private String size;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setShopListId(String shopListId) {
            this.shopListId = shopListId;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
