/*
 * Builds the registration request, holding email and password in a Data object that setData
 * attaches next to the fixed traCode.
 */
package com.s4u.database.databean.logregistered;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 注册 (register); passWord is AES encrypted
 */
public class RequestRegisteredBean extends RequestBaseBean implements Serializable {

    private String traCode = "04018009";
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String email;
        private String passWord;

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Stores the value unchanged, so the caller must supply the already encrypted string.
         */
        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }
    }
}
