/*
 * Request body checking a verification code against an email: the nested class is named data, the
 * same as the field, so setData takes and stores a data instance that holds the email and the
 * code.
 */
package com.s4u.database.databean.code;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 校验验证码 (verificationCode)
 */
public class RequestValidationCodeBean extends RequestBaseBean implements Serializable {

    private String traCode = "04018016";
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public static class data {
        private String email;
        private String verificationCode;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }
    }
}
