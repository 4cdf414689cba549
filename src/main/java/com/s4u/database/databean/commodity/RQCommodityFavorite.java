/*
 * Request body to collect or uncollect one product: the caller sets isCollection, productId and
 * userId on a DataBean and attaches it with setData; traCode is fixed.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 商品收藏 (CommodityFavorite / cancelCollect): isCollection "1" collect, "2" cancel
 */
public class RQCommodityFavorite extends RequestBaseBean implements Serializable {

    private String traCode = "04038003";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * isCollection is a string, so pass the documented values as text; setIsCollection accepts
         * any string.
         */
        private String isCollection;
        private String productId;
        private String userId;

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
