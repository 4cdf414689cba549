/*
 * Builds the request that posts a comment on a column: columnId, the comment text and userId go
 * into a DataEntity that setData attaches beside the fixed traCode.
 */
package com.s4u.database.databean.message;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 专栏评论 (columnComment)
 */
public class ColumnCommentEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028001";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String columnId;
        private String commentsContent;
        private String userId;

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        /**
         * The text is stored as given; no length or emptiness check happens here.
         */
        public void setCommentsContent(String commentsContent) {
            this.commentsContent = commentsContent;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
