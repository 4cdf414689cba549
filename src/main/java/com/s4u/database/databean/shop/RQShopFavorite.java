/*
 * Builds a follow or unfollow request for one or more store brands: mac, an id array, the type
 * flag and userId go into a DataBean that setData attaches.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 关注店铺品牌 (ShopFavorite / collectCommodity): type "1" follow, "2" unfollow
 */
public class RQShopFavorite extends RequestBaseBean implements Serializable {

    private String traCode = "04048001";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String mac;
        private String[] storeBrandId;
        private String type;
        private String userId;

        public void setMac(String mac) {
            this.mac = mac;
        }

        /**
         * Stores the array reference as given, so editing that array afterwards changes what this
         * request holds.
         */
        public void setStoreBrandId(String[] storeBrandId) {
            this.storeBrandId = storeBrandId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
