/*
 * Request body with a single notice id nested under data and a traCode preset to a fixed string,
 * which setTraCode can replace. The annotations fix the JSON keys whatever naming policy Gson is
 * given.
 */
package com.s4u.database.databean;

import com.google.gson.annotations.SerializedName;

public class RequestGetMessageDetailBean extends RequestBaseBean {
    @SerializedName("data")
    public data data;
    @SerializedName("traCode")
    public String traCode = "04010048";

    public RequestGetMessageDetailBean.data getData() {
        return data;
    }

    public void setData(RequestGetMessageDetailBean.data data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    public static class data {
        /**
         * Held as a String, so a numeric id must be passed as text.
         */
        private String noticeId;

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }
    }
}
