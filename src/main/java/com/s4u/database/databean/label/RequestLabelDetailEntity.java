/*
 * Builds the request for products under one label: paging values, a store position pair, the
 * label's id and type, and userId go into a DataBean that setData attaches beside the fixed
 * traCode.
 */
package com.s4u.database.databean.label;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 标签详情商品 (getLabelDetail)
 */
public class RequestLabelDetailEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038012";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String current;
        private String size;
        /**
         * storeSiteX and storeSiteY are a coordinate pair kept as Strings; nothing here checks
         * that both are set together.
         */
        private String storeSiteX;
        private String storeSiteY;
        private String tagNameAttrId;
        private String tagType;
        private String userId;

        /**
         * All seven fields are plain Strings with no validation, and any field left unset stays
         * null.
         */
        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setStoreSiteX(String storeSiteX) {
            this.storeSiteX = storeSiteX;
        }

        public void setStoreSiteY(String storeSiteY) {
            this.storeSiteY = storeSiteY;
        }

        public void setTagNameAttrId(String tagNameAttrId) {
            this.tagNameAttrId = tagNameAttrId;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
