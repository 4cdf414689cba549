/*
 * Request body for the paged brand list. Its data holds the page number, page size, brand name
 * filter and user id, all sent as strings.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 品牌列表 (storeBrand); sent unsigned
 */
public class RequestStoreBrandBean extends RequestBaseBean implements Serializable {

    /**
     * Fixed code serialized next to data and sign, marking this operation.
     */
    private String traCode = "04048006";
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public static class data {
        /**
         * Paging values are strings here, while the response class CollectBrandEntity holds its
         * paging counters as ints.
         */
        private String current;
        private String size;
        private String storeBrandName;
        private String userId;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStoreBrandName(String storeBrandName) {
            this.storeBrandName = storeBrandName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
