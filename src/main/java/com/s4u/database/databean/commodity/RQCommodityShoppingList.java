/*
 * Request body adding a product to the wish list: a DataBean holds product id, quantity, star
 * level, user id and user name and is attached through setData; traCode is preset.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 加入心愿单 (addShoppingCart)
 */
public class RQCommodityShoppingList extends RequestBaseBean implements Serializable {

    private String traCode = "04038001";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String productId;
        /**
         * productNum and productStarLevel are strings, so a quantity of 2 is passed as "2";
         * neither setter checks the value.
         */
        private String productNum;
        private String productStarLevel;
        private String userId;
        private String userName;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public void setProductStarLevel(String productStarLevel) {
            this.productStarLevel = productStarLevel;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
