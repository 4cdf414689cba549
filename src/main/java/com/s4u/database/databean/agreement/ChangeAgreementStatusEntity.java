/*
 * Request body marking agreements as read: the caller builds a DataEntity with the agreement ids
 * and the user id and attaches it with setData, while traCode is fixed per instance with no
 * setter.
 */
package com.s4u.database.databean.agreement;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 协议已读 (changeAgreementContentStatus)
 */
public class ChangeAgreementStatusEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04018002";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private List<String> agreementId;
        private String userId;

        public void setAgreementId(List<String> agreementId) {
            this.agreementId = agreementId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
