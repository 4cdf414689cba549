/*
 * Request body for email verification: a traCode fixed for the class plus a nested DataBean
 * holding the email address and user id, filled through setters and attached with setData.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 邮箱验证 (emailVerification)
 */
public class RQVerificationEmailBean extends RequestBaseBean implements Serializable {

    /**
     * Fixed for every instance; no setter changes it.
     */
    private String traCode = "04018004";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String email;
        private String userId;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
