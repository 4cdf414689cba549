/*
 * Request body that holds a receiving user id with current and size values under data, plus a
 * traCode preset to a fixed string. Its nested data class has the same fields as the one in
 * RequestMessageBean but is a distinct type, so a payload built for one cannot be passed to the
 * other's setData.
 */
package com.s4u.database.databean;

import com.google.gson.annotations.SerializedName;

public class RequestMessageNumberBean extends RequestBaseBean {
    @SerializedName("data")
    public data data;
    @SerializedName("traCode")
    public String traCode = "04010041";

    public RequestMessageNumberBean.data getData() {
        return data;
    }

    public void setData(RequestMessageNumberBean.data data) {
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
         * As strings these carry no range check; an empty or non-numeric value is stored as given.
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
