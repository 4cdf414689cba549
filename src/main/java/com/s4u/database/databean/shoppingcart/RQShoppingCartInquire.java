/*
 * Assembles a cart query request from a fixed default traCode plus a DataBean of filter, sort and
 * paging values, all held as Strings. The paging keys size and current use the same JSON names as
 * the paging fields parsed in the inquire response. Filters left null are dropped by Gson's
 * default serialization, so the request carries only the criteria that were set.
 */
package com.s4u.database.databean.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQShoppingCartInquire extends RequestBaseBean implements Serializable {

    @SerializedName("traCode")
    private String traCode = "04030011";
    @SerializedName("data")
    private RQShoppingCartInquire.DataBean data;

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public RQShoppingCartInquire.DataBean getData() {
        return data;
    }

    public void setData(RQShoppingCartInquire.DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * productName:商品名
         * storeBrandId:品牌
         * orderByType:排序
         */

        private String productName;


        private String storeBrandId;


        private String orderByType;

        private String shopListType;

        @SerializedName("userId")
        private String userId;

        @SerializedName("shopListId")
        private String shopListId;

        /**
         * Paging values are Strings, so a caller must convert numbers first; for example, a size
         * of 20 is set as "20" via String.valueOf(20).
         */
        @SerializedName("size")
        private String size;

        @SerializedName("current")
        private String current;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getStoreBrandId() {
            return storeBrandId;
        }

        public void setStoreBrandId(String storeBrandId) {
            this.storeBrandId = storeBrandId;
        }

        public String getOrderByType() {
            return orderByType;
        }

        public void setOrderByType(String orderByType) {
            this.orderByType = orderByType;
        }

        public String getShopListType() {
            return shopListType;
        }

        public void setShopListType(String shopListType) {
            this.shopListType = shopListType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getShopListId() {
            return shopListId;
        }

        public void setShopListId(String shopListId) {
            this.shopListId = shopListId;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }
    }
}
