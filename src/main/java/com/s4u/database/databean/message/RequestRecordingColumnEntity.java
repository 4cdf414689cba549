/*
 * Builds the request that records a column view: columnId, a type code and userId go into the
 * nested data object that setData attaches.
 */
package com.s4u.database.databean.message;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 专栏浏览记录 (uploadRecording)
 */
public class RequestRecordingColumnEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028012";
    /**
     * The field and its nested class share the name data; inside this class, the type data refers
     * to the nested class.
     */
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public static class data {
        private String columnId;
        private String type;
        private String userId;

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
