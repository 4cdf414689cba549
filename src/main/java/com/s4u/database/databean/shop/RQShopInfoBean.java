/*
 * Requests one store's details: a transaction code with a preset default and a nested data object
 * carrying store id, user id and the caller's coordinates. The caller builds data, attaches it
 * with setData, and the whole object then maps to the "traCode" and "data" keys.
 */
package com.s4u.database.databean.shop;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQShopInfoBean extends RequestBaseBean implements Serializable {

    /**
     * Public and also behind accessors, so it can be changed either way.
     */
    @SerializedName("traCode")
    public String traCode="04040010";
    @SerializedName("data")
    public data data;

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public RQShopInfoBean.data getData() {
        return data;
    }

    public void setData(RQShopInfoBean.data data) {
        this.data = data;
    }

    public static class data implements Serializable{
        /**
         * Ids are held as strings even though marked numeric; nothing here checks that they
         * contain only digits.
         */
        @SerializedName("storeId") public String  storeId;//数字
        @SerializedName("userId")  public String userId;//数字
        /**
         * Private, unlike the id fields, so only the accessors below reach them.
         */
        private String storeSiteX;
        private String storeSiteY;
        public String getStoreSiteX() {
            return storeSiteX;
        }

        public void setStoreSiteX(String storeSiteX) {
            this.storeSiteX = storeSiteX;
        }

        public String getStoreSiteY() {
            return storeSiteY;
        }

        public void setStoreSiteY(String storeSiteY) {
            this.storeSiteY = storeSiteY;
        }


        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
