/*
 * Request body that nests a notice id and a receiving user id under data and carries a traCode
 * preset to a fixed string. The payload fields match those of RequestDeleteMessageBean, but the
 * traCode default differs and the nested types are distinct.
 */
package com.s4u.database.databean;

import com.google.gson.annotations.SerializedName;

public class RequestReadMessageBean extends RequestBaseBean {
    @SerializedName("data")
    public data data;
    @SerializedName("traCode")
    public String traCode = "04010042";

    public RequestReadMessageBean.data getData() {
        return data;
    }

    public void setData(RequestReadMessageBean.data data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    /**
     * Nothing is required at construction, so an unset id stays null, and Gson's default settings
     * leave null fields out of the output.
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
