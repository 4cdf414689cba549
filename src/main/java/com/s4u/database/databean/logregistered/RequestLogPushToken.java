/*
 * Builds the push-token request: operationType, token and userId go into a Data object that
 * setData attaches beside the fixed traCode.
 */
package com.s4u.database.databean.logregistered;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 推送token (push)
 */
public class RequestLogPushToken extends RequestBaseBean implements Serializable {

    private String traCode = "04018008";
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String operationType;
        private String token;
        private String userId;

        public void setOperationType(String operationType) {
            this.operationType = operationType;
        }

        /**
         * Stores the token string unchanged; a null token is kept as null, and no shown code reads
         * it back.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
