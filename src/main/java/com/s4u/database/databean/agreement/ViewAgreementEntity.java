/*
 * Request body for viewing one user's agreements: set the user id on a DataEntity, then pass it to
 * setData; traCode is preset and cannot be changed.
 */
package com.s4u.database.databean.agreement;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 查看协议 (viewAgreementContent)
 */
public class ViewAgreementEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04018017";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
