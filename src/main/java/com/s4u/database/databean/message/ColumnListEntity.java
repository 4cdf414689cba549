/*
 * Builds the request for a page of columns: current, size and userId go into a DataEntity that
 * setData attaches beside the fixed traCode.
 */
package com.s4u.database.databean.message;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 专栏列表 (columnList)
 */
public class ColumnListEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028003";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Paging values are Strings here, while the paging fields in ResponseColumnEntity are
         * ints, so the caller converts them in both directions.
         */
        private String current;
        private String size;
        private String userId;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
