/*
 * Builds the reset-password request: email, the new password and a verification code go into a
 * DataBean that setData places beside the fixed traCode.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 重置密码 (resetUserPassword); newPassWord is AES encrypted
 */
public class RQResetUserPassword extends RequestBaseBean implements Serializable {

    private String traCode = "04018010";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String email;
        private String newPassWord;
        private String verificationCode;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNewPassWord(String newPassWord) {
            this.newPassWord = newPassWord;
        }

        /**
         * The code is kept as a String, so leading zeros, as in "0123", are preserved.
         */
        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }
    }
}
