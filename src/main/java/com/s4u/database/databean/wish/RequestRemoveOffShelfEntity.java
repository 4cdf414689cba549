/*
 * Request body for removing expired goods from a shop list: a traCode fixed for the class and a
 * DataBean that names the list by id and type, plus the user id, all set through setters.
 */
package com.s4u.database.databean.wish;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 移除失效商品 (removeExpiredGoods)
 */
public class RequestRemoveOffShelfEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038019";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String shopListId;
        /**
         * The type is a free string here; nothing in this class limits its values.
         */
        private String shopListType;
        private String userId;

        public void setShopListId(String shopListId) {
            this.shopListId = shopListId;
        }

        public void setShopListType(String shopListType) {
            this.shopListType = shopListType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
