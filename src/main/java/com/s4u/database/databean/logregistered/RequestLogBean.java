/*
 * Builds the email login request: the device fields, email and password sit in a Data object that
 * setData places beside the fixed traCode.
 */
package com.s4u.database.databean.logregistered;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 登录 (login); passWord is AES encrypted
 */
public class RequestLogBean extends RequestBaseBean implements Serializable {

    private String traCode = "04018006";
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String deviceBrand;
        private String deviceMisi;
        private String email;
        private String passWord;

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public void setDeviceMisi(String deviceMisi) {
            this.deviceMisi = deviceMisi;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Stores the string as given and transforms nothing, so the caller applies the encryption
         * before calling this.
         */
        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }
    }
}
