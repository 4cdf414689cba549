/*
 * Builds the request for one page of a user's followed labels; the DataBean holds the paging
 * strings, the tagType filter and userId, and setData attaches it to the fixed traCode.
 */
package com.s4u.database.databean.label;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 关注标签列表 (getLabelList): tagType "1" tag, "2" brand, "3" feature
 */
public class RequestLabelListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038013";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String current;
        private String size;
        private String tagType;
        private String userId;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        /**
         * Takes the tagType code as a String; values outside the listed codes are stored without
         * complaint.
         */
        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
