/*
 * Builds the request for a store's products: paging values, a category, a sorting code, the store
 * brand, userId and a login flag go into a DataBean that setData attaches beside the fixed
 * traCode.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 店铺商品 (getStoreCommodity)
 */
public class RQShopCommodity extends RequestBaseBean implements Serializable {

    private String traCode = "04038014";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String current;
        private String productCategoryId;
        private String size;
        /**
         * sortingType and whetherLogin are code strings, and this class stores any value without
         * checking it against a set of codes.
         */
        private String sortingType;
        private String storeBrand;
        private String userId;
        private String whetherLogin;

        public void setCurrent(String current) {
            this.current = current;
        }

        /**
         * A null category is stored as null; the class sets no default.
         */
        public void setProductCategoryId(String productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSortingType(String sortingType) {
            this.sortingType = sortingType;
        }

        public void setStoreBrand(String storeBrand) {
            this.storeBrand = storeBrand;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWhetherLogin(String whetherLogin) {
            this.whetherLogin = whetherLogin;
        }
    }
}
