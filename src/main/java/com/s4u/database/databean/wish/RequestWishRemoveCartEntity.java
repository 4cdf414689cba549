/*
 * Request body that moves a product from the cart back to the wish list, identified by product id
 * and user id inside a DataBean attached with setData.
 */
package com.s4u.database.databean.wish;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 从购物车移回心愿单 (removeWishToCart)
 */
public class RequestWishRemoveCartEntity extends RequestBaseBean implements Serializable {

    /**
     * Constant for the class; no setter changes it.
     */
    private String traCode = "04038021";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String productId;
        private String userId;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
