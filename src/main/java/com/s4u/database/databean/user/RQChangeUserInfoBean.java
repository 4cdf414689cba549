/*
 * Builds the profile change request: a DataBean carries the head picture value, userId and
 * userName, and setData attaches it beside the fixed traCode.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 修改用户信息 (modifyUserInfo); userHeadPic is Base64 of the picture URL
 */
public class RQChangeUserInfoBean extends RequestBaseBean implements Serializable {

    private String traCode = "04018007";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String userHeadPic;
        private String userId;
        private String userName;

        /**
         * Stores the string unchanged, so the caller must apply the Base64 encoding before calling
         * this.
         */
        public void setUserHeadPic(String userHeadPic) {
            this.userHeadPic = userHeadPic;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
