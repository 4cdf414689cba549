/*
 * Request body with a transaction code preset to "04010034" and a nested data block carrying type,
 * user id, login flag, mac and commodity id, all as strings; callers fill data and attach it with
 * setData.
 */
package com.s4u.database.databean.home;

import com.s4u.database.databean.RequestBaseBean;

public class RequestNoLikeBean extends RequestBaseBean {
    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

    /**
     * Public, so callers may change it directly as well as through setTraCode; each new instance
     * starts from the preset value.
     */
    public String traCode="04010034";//交易码
    public data data;//请求参数

    /**
     * The nested class shares the name data with this field, so the fully qualified name makes
     * clear the return type is the class.
     */
    public com.s4u.database.databean.home.RequestNoLikeBean.data getData() {
        return data;
    }

    public void setData(com.s4u.database.databean.home.RequestNoLikeBean.data data) {
        this.data = data;
    }

    public static class data {
        private String type;
        private String userId;
        private String whetherLogin;
        private String mac;
        private String commodityId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWhetherLogin() {
            return whetherLogin;
        }

        public void setWhetherLogin(String whetherLogin) {
            this.whetherLogin = whetherLogin;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }
    }
}
