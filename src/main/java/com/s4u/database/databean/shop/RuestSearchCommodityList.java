/*
 * Builds a product search request: a preset transaction code plus a DataBean holding user, login
 * state, location, product name and paging values. It follows the store search request: build the
 * DataBean, fill it through setters, attach it with setData; data is null until then. No field
 * carries @SerializedName, so Gson would key each one by its field name. All values are strings
 * and none is checked here.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RuestSearchCommodityList extends RequestBaseBean  implements Serializable {


    /**
     * traCode : 04030005
     * data : {"storeSiteX":"北京市","storeSiteY":"市辖区","productName":"面条","current":"1","size":"10"}
     */

    private String traCode="04030005";
    /**
     * Null until setData is called; getData returns the attached object itself, not a copy.
     */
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

    /**
     * Static nested class, so it can be created on its own before being attached.
     */
    public static class DataBean {
        /**
         * storeSiteX : 北京市
         * storeSiteY : 市辖区
         * productName : 面条
         * current : 1
         * size : 10
         */

        private String userId;//数字
        private String whetherLogin;//是否登录，Y已登录、N未登录
        /**
         * The sample above puts place names here rather than numeric coordinates; both are stored
         * as plain text.
         */
        private String storeSiteX;
        private String storeSiteY;
        /**
         * Search text is kept as given; an empty or null name is stored without checks.
         */
        private String productName;
        /**
         * The sample pairs current "1" with size "10"; both stay strings and are never parsed
         * here.
         */
        private String current;
        private String size;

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

        public String getStoreSiteX() {
            return storeSiteX;
        }

        public void setStoreSiteX(String storeSiteX) {
            this.storeSiteX = storeSiteX;
        }

        public String getStoreSiteY() {
            return storeSiteY;
        }

        public void setStoreSiteY(String storeSiteY) {
            this.storeSiteY = storeSiteY;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }



    }
}
