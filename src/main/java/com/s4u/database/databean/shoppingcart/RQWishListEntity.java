/*
 * Request body for a shop-list page: a preset traCode and a DataBean holding the list type, user,
 * list id and paging values, all as Strings. It has the same shape as the cart query request
 * without that request's name, brand and sort filters.
 */
package com.s4u.database.databean.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQWishListEntity extends RequestBaseBean implements Serializable {

    @SerializedName("traCode")
    private String traCode = "04030097";

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @SerializedName("data")
    private DataBean data;

    public static class DataBean {
        private String shopListType;
        @SerializedName("userId")
        private String userId;

        @SerializedName("shopListId")
        private String shopListId;

        /**
         * Paging values are text, so numeric page settings must be converted, for example with
         * String.valueOf, before they are set.
         */
        @SerializedName("size")
        private String size;

        @SerializedName("current")
        private String current;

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
