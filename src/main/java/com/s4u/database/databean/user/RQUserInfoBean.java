/*
 * Request body for a user info lookup. Gson writes traCode, which starts at a fixed code, and a
 * "data" object holding only the userId; the caller sets that object through setData before the
 * request is serialized.
 */
package com.s4u.database.databean.user;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQUserInfoBean extends RequestBaseBean implements Serializable {


    /**
     * traCode : 04010004
     * data : {"userId":""}
     */

    @SerializedName("traCode")
    public String traCode = "04010004";
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    /**
     * Static, so it can be created on its own with new and passed to setData without an outer
     * RQUserInfoBean.
     */
    public static class DataBean {

        @SerializedName("userId")
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
