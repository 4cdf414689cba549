/*
 * Builds the body of an edit request for one cart item. traCode starts at a fixed code, and the
 * caller fills a DataBean through its setters before serializing. Every DataBean value is a
 * String, including quantities, ids and the buy flag, so the caller must convert numbers to text.
 * Under Gson's default settings, fields left null are omitted from the JSON, so only the values
 * that were set are sent.
 */
package com.s4u.database.databean.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQShoppingCartEdit extends RequestBaseBean implements Serializable {

    /**
     * The code is preset so a new instance needs no setup. setTraCode replaces it for this
     * instance only.
     */
    @SerializedName("traCode")
    private String traCode = "04030010";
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
     * A plain holder with no annotations, so each JSON key equals the Java field name; for
     * example, productShelvesWarn serializes as "productShelvesWarn".
     */
    public static class DataBean {
        /**
         * 商品图片
         */
        private String productPicAddress;

        /**
         * 商品名
         */
        private String productNickName;

        /**
         * 商品价格
         */
        private String productPrice;

        /**
         * 商品单位
         */
        private String productUnit;

        /**
         * 用户id
         */
        private String userId;

        /**
         * 购物车List ID
         *
         */
        private String shopListId;

        /**
         * 商品ID
         *
         */
        private String shopListItemId;

        /**
         * 商品购买数量
         *
         */

        private String productNum;

        /**
         * 商品备注信息
         *
         */

        private String itemComment;

        /**
         * 商品购买标志
         *
         */
        private String productBuyFlag;


        /**
         * 货架期警告信息
         */
        private String productShelvesWarn;

        public String getProductShelvesWarn() {
            return productShelvesWarn;
        }

        public void setProductShelvesWarn(String productShelvesWarn) {
            this.productShelvesWarn = productShelvesWarn;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public String getProductNickName() {
            return productNickName;
        }

        public void setProductNickName(String productNickName) {
            this.productNickName = productNickName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getShopListId() {
            return shopListId;
        }

        public void setShopListId(String shopListId) {
            this.shopListId = shopListId;
        }

        public String getShopListItemId() {
            return shopListItemId;
        }

        public void setShopListItemId(String shopListItemId) {
            this.shopListItemId = shopListItemId;
        }

        /**
         * The quantity travels as text; for example, setProductNum(String.valueOf(3)) sends
         * "productNum":"3".
         */
        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getItemComment() {
            return itemComment;
        }

        public void setItemComment(String itemComment) {
            this.itemComment = itemComment;
        }

        /**
         * The buy flag is also text, and this class imposes no set of allowed values on it.
         */
        public String getProductBuyFlag() {
            return productBuyFlag;
        }

        public void setProductBuyFlag(String productBuyFlag) {
            this.productBuyFlag = productBuyFlag;
        }

        public String getProductPicAddress() {
            return productPicAddress;
        }

        public void setProductPicAddress(String productPicAddress) {
            this.productPicAddress = productPicAddress;
        }

    }

}
