/*
 * Builds the body of a subscription-settings request: the base request class supplies shared
 * fields, Gson writes traCode under "traCode" and the nested DataBean under "data", and DataBean
 * holds a user id plus three flag strings.
 */
package com.s4u.database.databean.message;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RequestSubscriptionMessageEntity extends RequestBaseBean implements Serializable {

    /**
     * The field initializer puts the code shown on every new instance, so callers need not set it
     * unless a different code is wanted.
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
        private String userId;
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
