/*
 * Request body for the user's own member cards, paged, ordered by a sort code and given a
 * location: the caller fills a DataEntity and attaches it with setData, while traCode is preset.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 我的会员卡 (getCardShopList): sort 1 name, 2 mostly, 3 recently
 */
public class MineCardListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028005";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String current;
        private String size;
        /**
         * sort is a string, so pass "1", "2" or "3" as text; setSort stores any string unchecked.
         */
        private String sort;
        private String storeSiteX;
        private String storeSiteY;
        private String userId;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSort(String sort) {
            this.sort = sort;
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
