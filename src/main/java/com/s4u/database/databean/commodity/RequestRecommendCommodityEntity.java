/*
 * Carries the parameters of one product-recommendation call: a caller fills a DataEntity through
 * its setters and passes it to setData, and the outer object pairs that payload with a fixed
 * traCode and the fields it inherits from RequestBaseBean.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 推荐商品 (recommendCommodity)
 */
public class RequestRecommendCommodityEntity extends RequestBaseBean implements Serializable {

    /**
     * Set at declaration and has no setter, so each instance of this class carries the same code.
     */
    private String traCode = "04038018";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Every field is a String with a setter and no getter, so no shown code reads the values back;
     * any field left unset stays null.
     */
    public static class DataEntity {
        private String brandId;
        private String commodityId;
        private String current;
        private String mac;
        private String size;
        private String userId;
        private String whetherLogin;

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWhetherLogin(String whetherLogin) {
            this.whetherLogin = whetherLogin;
        }
    }
}
