/*
 * Builds the body of one request: a transaction code that has a default value, plus a nested
 * payload that holds one email string. Each @SerializedName gives the JSON key Gson uses for that
 * field.
 */
package com.s4u.database.databean.code;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

public class RequestSendCodeBean extends RequestBaseBean {

    /**
     * Every new instance starts with "04010020". setTraCode replaces it, and storing null there is
     * allowed.
     */
    @SerializedName("traCode")
    public String traCode = "04010020";
    @SerializedName("data")
    public data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public static class data {

        @SerializedName("email")
        public String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
