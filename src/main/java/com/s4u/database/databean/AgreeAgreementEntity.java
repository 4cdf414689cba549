/*
 * Request body for accepting agreements: a fixed transaction code plus the user id and the
 * accepted agreement ids.
 */
package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 同意协议 (agreeAgreement)
 */
public class AgreeAgreementEntity extends RequestBaseBean implements Serializable {

    /**
     * The fixed transaction code is serialized next to data and sign, and marks which operation
     * the body is for.
     */
    private String traCode = "04018001";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Several agreements can be accepted in one request.
         */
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
