/*
 * Builds the change-password request with the current password, the new one and userId in a
 * DataBean that setData attaches to the fixed traCode.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 修改密码 (updatePassWord); both AES encrypted
 */
public class RQModifyUserPassword extends RequestBaseBean implements Serializable {

    private String traCode = "04018014";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String newPassWord;
        private String passWord;
        private String userId;

        /**
         * Both password setters store their argument unchanged, so the caller must encrypt each
         * one beforehand.
         */
        public void setNewPassWord(String newPassWord) {
            this.newPassWord = newPassWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
