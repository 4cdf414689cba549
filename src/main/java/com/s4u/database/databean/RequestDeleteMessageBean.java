/*
 * Request body that carries a notice id and a receiving user id under a data object, with a
 * traCode that starts as a fixed string at construction. The SerializedName annotations pin the
 * JSON keys to data and traCode.
 */
package com.s4u.database.databean;

import com.google.gson.annotations.SerializedName;

public class RequestDeleteMessageBean extends RequestBaseBean {
    @SerializedName("data")
    public data data;
    @SerializedName("traCode")
    public String traCode = "04010043";

    public RequestDeleteMessageBean.data getData() {
        return data;
    }

    public void setData(RequestDeleteMessageBean.data data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    /**
     * Nested payload type; the qualified name in the getter and setter refers to this class rather
     * than to the field of the same name.
     */
    public static class data {
        private String noticeId;
        private String receiveUserId;

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }
    }
}
