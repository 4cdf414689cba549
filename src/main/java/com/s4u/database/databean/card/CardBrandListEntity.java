/*
 * Request body for a page of card brands with a storeCardBrandName value: the caller fills a
 * DataEntity and attaches it through setData, and traCode stays at its preset value.
 */
package com.s4u.database.databean.card;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 会员卡品牌列表 (getCardBrandList)
 */
public class CardBrandListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028004";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * current and size are strings, so convert page numbers before setting them.
         */
        private String current;
        private String size;
        private String storeCardBrandName;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStoreCardBrandName(String storeCardBrandName) {
            this.storeCardBrandName = storeCardBrandName;
        }
    }
}
