/*
 * Request body that carries a receiving user id plus current and size values under data, with
 * traCode preset to a fixed string at construction. Both fields are public and are also reached
 * through getters and setters that read and write the same storage.
 */
package com.s4u.database.databean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestMessageBean extends RequestBaseBean implements Serializable {
    @SerializedName("data")
    public data data;
    @SerializedName("traCode")
    public String traCode = "04010040";

    public RequestMessageBean.data getData() {
        return data;
    }

    public void setData(RequestMessageBean.data data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public static class data {
        private String receiveUserId;
        /**
         * current and size are Strings, so numbers are set as text, for example setCurrent("1")
         * and setSize("10"); nothing here checks that they parse.
         */
        private String current;
        private String size;

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
