/*
 * Builds a column request carrying a list of column ids and a userId, wrapped in a DataEntity that
 * setData attaches beside the fixed traCode.
 */
package com.s4u.database.databean.message;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏 (columnDetail)
 */
public class RequestColumnDetailEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028002";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<String> columnId;
        private String userId;

        /**
         * Keeps the caller's list reference rather than a copy; an empty list is accepted.
         */
        public void setColumnId(List<String> columnId) {
            this.columnId = columnId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
