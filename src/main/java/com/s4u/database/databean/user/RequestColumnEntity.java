/*
 * Request body that sends a user's push and email flags. It holds a fixed default traCode and a
 * "data" object with userId and three flags, each kept as a String such as "0". Callers fill a
 * DataBean and pass it to setData; the class neither checks nor defaults the flags.
 */
package com.s4u.database.databean.user;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RequestColumnEntity extends RequestBaseBean implements Serializable {


    /**
     * traCode : 04010086
     * data : {"userId":"","push_flag":"0","column_push_flag":"0","column_email_flag":"0"}
     */

    @SerializedName("traCode")
    private String traCode = "04010086";
    @SerializedName("data")
    private DataBean data;

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * push_flag : 0
         * column_push_flag : 0
         * column_email_flag : 0
         */

        private String userId;
        /**
         * An unset flag stays null, and with Gson's default settings a null field is left out of
         * the JSON instead of being sent as "0".
         */
        private String push_flag;
        private String column_push_flag;
        private String column_email_flag;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPush_flag() {
            return push_flag;
        }

        public void setPush_flag(String push_flag) {
            this.push_flag = push_flag;
        }

        public String getColumn_push_flag() {
            return column_push_flag;
        }

        public void setColumn_push_flag(String column_push_flag) {
            this.column_push_flag = column_push_flag;
        }

        public String getColumn_email_flag() {
            return column_email_flag;
        }

        public void setColumn_email_flag(String column_email_flag) {
            this.column_email_flag = column_email_flag;
        }
    }
}
