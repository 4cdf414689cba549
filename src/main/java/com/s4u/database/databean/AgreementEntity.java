/*
 * Request body asking whether agreements have been updated for a user, sent with a fixed
 * transaction code.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 检查协议是否更新 (checkAgreementUpdated)
 */
public class AgreementEntity extends RequestBaseBean implements Serializable {

    /**
     * Fixed code serialized next to data and sign, marking this operation.
     */
    private String traCode = "04018003";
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
