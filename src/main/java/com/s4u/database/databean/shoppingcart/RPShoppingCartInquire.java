/*
 * Models a paged query response parsed with Gson. The top-level "data" object maps onto the nested
 * data class, which holds paging counters and, under "records", a list of ShoppingCommodityEntity
 * items. getData overrides the base bean's accessor with this narrower type, so a caller holding
 * this subclass gets the page without a cast. A second nested class, records, describes one item
 * and sets defaults in its own constructor. The list field itself is typed with
 * ShoppingCommodityEntity.
 */
package com.s4u.database.databean.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.ResponseBaseBean;
import com.s4u.database.databean.ShoppingCommodityEntity;

import java.io.Serializable;
import java.util.List;

public class RPShoppingCartInquire extends ResponseBaseBean implements Serializable {

    /**
     * The field and the nested class share the name data. Java keeps field names and type names in
     * separate namespaces, so both can exist, and the qualified form here names the class.
     */
    @SerializedName("data")
    public RPShoppingCartInquire.data data;


    /**
     * This is a covariant override: ResponseBaseBean must declare getData with a supertype return,
     * and this version narrows it to the page object. It returns null when the JSON had no "data"
     * member, because Gson then leaves the field unset.
     */
    @Override
    public RPShoppingCartInquire.data getData() {
        return data;
    }

    public void setData(RPShoppingCartInquire.data data) {
        this.data = data;
    }

    public static class data implements Serializable {

        /**
         * The paging counters are typed Number, so readers must call intValue() or longValue() to
         * use them. Each one stays null if the response omits it.
         */
        @SerializedName("current")
        public Number current;
        @SerializedName("pages")
        public Number pages;
        /**
         * These are the items of the current page. The field is null, not an empty list, when
         * "records" is absent from the JSON.
         */
        @SerializedName("records")
        public List<ShoppingCommodityEntity> records  ;
        @SerializedName("size")
        public Number size;
        @SerializedName("total")
        public Number total;

        public Number getCurrent() {
            return current;
        }

        public void setCurrent(Number current) {
            this.current = current;
        }

        public Number getPages() {
            return pages;
        }

        public void setPages(Number pages) {
            this.pages = pages;
        }

        public List<ShoppingCommodityEntity> getRecords() {
            return records;
        }

        public void setRecords(List<ShoppingCommodityEntity> records) {
            this.records = records;
        }

        public Number getSize() {
            return size;
        }

        public void setSize(Number size) {
            this.size = size;
        }

        public Number getTotal() {
            return total;
        }

        public void setTotal(Number total) {
            this.total = total;
        }

        /**
         * Describes an item with locally editable state. Gson uses its no-argument constructor, so
         * the defaults set there survive for every key the JSON leaves out.
         */
        public static class records implements Serializable {
            /**
             * 图片地址
             */
            @SerializedName("productPicAddress")
            public String productPicAddress;
            /**
             * The timestamps stay as raw strings, and this class does no date parsing.
             */
            @SerializedName("addDatetime")
            public String addDatetime;
            @SerializedName("commodityName")
            public String commodityName;
            @SerializedName("firstUpdatetime")
            public String firstUpdatetime;
            @SerializedName("itemComment")
            public String itemComment;
            @SerializedName("lastUpdatetime")
            public String lastUpdatetime;
            /**
             * productBuyFlag is not set by the constructor, so it stays 0 when the key is missing.
             * The other primitives keep the constructor's values instead.
             */
            @SerializedName("productBuyFlag")
            public int productBuyFlag;
            @SerializedName("productId")
            public Number productId;
            @SerializedName("productQuantity")
            public int productQuantity;
            @SerializedName("productSourceType")
            public int productSourceType;
            @SerializedName("shopListId")
            public Number shopListId;
            @SerializedName("shopListItemId")
            public Number shopListItemId;
            /**
             * This field has no getter or setter, so it is read and written only through the
             * public field.
             */
            @SerializedName("shopLisItemType")
            public boolean shopLisItemType;
            /**
             * 本地编辑标示
             */
            @SerializedName("localEditor")
            public boolean localEditor;

            private String picAddress;

            /**
             * The defaults are localEditor true, quantity 0, source type 2, shopListId 0 and item
             * type false. Because Gson invokes this constructor, a JSON object holding only
             * productId yields an item with localEditor true and productSourceType 2.
             */
            public records() {
                localEditor = true;
                productQuantity = 0;
                productSourceType = 2;
                // The literal 0 autoboxes to an Integer stored in the Number field.
                shopListId = 0;
                shopLisItemType = false;

            }

            public String getPicAddress() {
                return picAddress;
            }

            public void setPicAddress(String picAddress) {
                this.picAddress = picAddress;
            }

            public String getAddDatetime() {
                return addDatetime;
            }

            public void setAddDatetime(String addDatetime) {
                this.addDatetime = addDatetime;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public String getFirstUpdatetime() {
                return firstUpdatetime;
            }

            public void setFirstUpdatetime(String firstUpdatetime) {
                this.firstUpdatetime = firstUpdatetime;
            }

            public String getItemComment() {
                return itemComment;
            }

            public void setItemComment(String itemComment) {
                this.itemComment = itemComment;
            }

            public String getLastUpdatetime() {
                return lastUpdatetime;
            }

            public void setLastUpdatetime(String lastUpdatetime) {
                this.lastUpdatetime = lastUpdatetime;
            }

            public int getProductBuyFlag() {
                return productBuyFlag;
            }

            public void setProductBuyFlag(int productBuyFlag) {
                this.productBuyFlag = productBuyFlag;
            }

            public Number getProductId() {
                return productId;
            }

            public void setProductId(Number productId) {
                this.productId = productId;
            }

            public String getProductPicAddress() {
                return productPicAddress;
            }

            public void setProductPicAddress(String productPicAddress) {
                this.productPicAddress = productPicAddress;
            }

            public int getProductQuantity() {
                return productQuantity;
            }

            public void setProductQuantity(int productQuantity) {
                this.productQuantity = productQuantity;
            }

            public int getProductSourceType() {
                return productSourceType;
            }

            public void setProductSourceType(int productSourceType) {
                this.productSourceType = productSourceType;
            }

            public Number getShopListId() {
                return shopListId;
            }

            public void setShopListId(Number shopListId) {
                this.shopListId = shopListId;
            }

            public Number getShopListItemId() {
                return shopListItemId;
            }

            public void setShopListItemId(Number shopListItemId) {
                this.shopListItemId = shopListItemId;
            }

            public boolean isLocalEditor() {
                return localEditor;
            }

            public void setLocalEditor(boolean localEditor) {
                this.localEditor = localEditor;
            }
        }
    }
}
