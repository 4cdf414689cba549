/*
 * Receives a paged commodity response. getData returns a data object with total, size and current
 * counters and a records list. Each records entry describes one commodity with ids, name,
 * description, original and discount prices, a discount percentage, status and price-unit strings,
 * a picture address and a list of listdata picture rows. Numeric values are declared as Number,
 * and each field carries @SerializedName, so Gson fills the tree straight from JSON. addList is
 * the one method with logic; every other method is a plain accessor, and the fields are also
 * public, so code may bypass the accessors.
 */
package com.s4u.database.databean.shop;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品响应对象
 */
public class RPShopCommodity extends ResponseBaseBean implements Serializable {

    /**
     * Public and also exposed through getData and setData, so a caller may replace the page
     * through either route with the same effect.
     */
    @SerializedName("data")
    public data data;

    /**
     * Overrides the base accessor with this class's own payload type, so callers use the page
     * without a cast.
     */
    @Override
    public data getData() {
        return data;
    }

    public void setData(RPShopCommodity.data data) {
        this.data = data;
    }

    /**
     * Numbers are typed as Number, not int or double, so each field keeps whatever Number subclass
     * the parser supplies for both 20 and 20.5. Callers read them with intValue, longValue or
     * doubleValue rather than by casting to a specific class.
     */
    public static class data implements Serializable {
        @SerializedName("total")
        public Number total;
        @SerializedName("size")
        public Number size;
        @SerializedName("current")
        public Number current;

        /**
         * May return null when the key is absent; calling intValue on that result throws
         * NullPointerException, so check before converting.
         */
        public Number getTotal() {
            return total;
        }

        public void setTotal(Number total) {
            this.total = total;
        }

        public Number getSize() {
            return size;
        }

        public void setSize(Number size) {
            this.size = size;
        }

        public Number getCurrent() {
            return current;
        }

        public void setCurrent(Number current) {
            this.current = current;
        }

        public List<records> getRecords() {
            return records;
        }

        public void setRecords(List<records> records) {
            this.records = records;
        }

        /**
         * Declared below the accessors; field position has no effect on binding, which goes by the
         * annotation string.
         */
        @SerializedName("records")
        public List<records> records;

        /**
         * Implements Serializable so the whole page, commodity rows and their picture lists
         * included, can be written by Java serialization; any element class without the interface
         * would throw NotSerializableException.
         */
        public static class records implements Serializable {

            @SerializedName("commodityId")
            public Number commodityId;
            @SerializedName("firstUpdatetime")
            public String firstUpdatetime;
            @SerializedName("lastUpdatetime")
            public String lastUpdatetime;
            @SerializedName("commodityCreateDatetime")
            public String commodityCreateDatetime;
            @SerializedName("commodityName")
            public String commodityName;
            @SerializedName("storeId")
            public Number storeId;
            @SerializedName("productId")
            public Number productId;
            @SerializedName("commodityDesc")
            public String commodityDesc;
            /**
             * Prices and the percentage stay as Number, and Number.intValue may truncate: 19.99
             * read through intValue gives 19, while doubleValue keeps 19.99.
             */
            @SerializedName("originalPrice")
            public Number originalPrice;
            @SerializedName("discountPrice")
            public Number discountPrice;
            @SerializedName("discountPercentage")
            public Number discountPercentage;
            /**
             * Status and price unit are free text; nothing here checks them against a set of
             * allowed values.
             */
            @SerializedName("commodityStatus")
            public String commodityStatus;
            @SerializedName("commodityPriceUnit")
            public String commodityPriceUnit;
            @SerializedName("commodityAesStoreType")
            public String commodityAesStoreType;
            @SerializedName("storeBrandId")
            public Number storeBrandId;
            @SerializedName("commodityPicAddress")
            public String commodityPicAddress;
            /**
             * The "list" key holds picture rows of type listdata, which is declared as a sibling
             * nested class in data rather than inside records.
             */
            @SerializedName("list")
            public List<listdata> list;

            public Number getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(Number commodityId) {
                this.commodityId = commodityId;
            }

            public String getCommodityCreateDatetime() {
                return commodityCreateDatetime;
            }

            public void setCommodityCreateDatetime(String commodityCreateDatetime) {
                this.commodityCreateDatetime = commodityCreateDatetime;
            }

            public String getCommodityName() {
                return commodityName;
            }

            public void setCommodityName(String commodityName) {
                this.commodityName = commodityName;
            }

            public Number getStoreId() {
                return storeId;
            }

            public void setStoreId(Number storeId) {
                this.storeId = storeId;
            }

            public Number getProductId() {
                return productId;
            }

            public void setProductId(Number productId) {
                this.productId = productId;
            }

            public String getCommodityDesc() {
                return commodityDesc;
            }

            public void setCommodityDesc(String commodityDesc) {
                this.commodityDesc = commodityDesc;
            }

            public Number getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(Number originalPrice) {
                this.originalPrice = originalPrice;
            }

            public Number getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(Number discountPrice) {
                this.discountPrice = discountPrice;
            }

            public Number getDiscountPercentage() {
                return discountPercentage;
            }

            public void setDiscountPercentage(Number discountPercentage) {
                this.discountPercentage = discountPercentage;
            }

            public String getCommodityStatus() {
                return commodityStatus;
            }

            public void setCommodityStatus(String commodityStatus) {
                this.commodityStatus = commodityStatus;
            }

            public String getCommodityPriceUnit() {
                return commodityPriceUnit;
            }

            public void setCommodityPriceUnit(String commodityPriceUnit) {
                this.commodityPriceUnit = commodityPriceUnit;
            }

            public String getCommodityAesStoreType() {
                return commodityAesStoreType;
            }

            public void setCommodityAesStoreType(String commodityAesStoreType) {
                this.commodityAesStoreType = commodityAesStoreType;
            }

            public Number getStoreBrandId() {
                return storeBrandId;
            }

            public void setStoreBrandId(Number storeBrandId) {
                this.storeBrandId = storeBrandId;
            }

            public String getCommodityPicAddress() {
                return commodityPicAddress;
            }

            public void setCommodityPicAddress(String commodityPicAddress) {
                this.commodityPicAddress = commodityPicAddress;
            }

            public String getFirstUpdatetime() {
                return firstUpdatetime;
            }

            public void setFirstUpdatetime(String firstUpdatetime) {
                this.firstUpdatetime = firstUpdatetime;
            }

            public String getLastUpdatetime() {
                return lastUpdatetime;
            }

            public void setLastUpdatetime(String lastUpdatetime) {
                this.lastUpdatetime = lastUpdatetime;
            }

            /**
             * Returns the field's own reference, which is null until setList, addList or the
             * parser assigns it.
             */
            public List<listdata> getList() {
                return list;
            }

            public void setList(List<listdata> list) {
                this.list = list;
            }

            /**
             * Creates an ArrayList on first use, so a record parsed without a "list" key can still
             * take pictures. For example, calling addList(a) and then addList(b) on such a record
             * leaves a two-element list [a, b]. If setList has installed a list that rejects add,
             * such as an unmodifiable one, the add throws UnsupportedOperationException.
             */
            public void addList(listdata data) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(data);
            }


        }

        public static class listdata implements Serializable {
            @SerializedName("userId")
            public Number userId;
            @SerializedName("picId")
            public Number picId;
            @SerializedName("userType")
            public Number userType;
            @SerializedName("commodityId")
            public Number commodityId;
            @SerializedName("uploadDatetime")
            public String uploadDatetime;
            @SerializedName("mainFlag")
            public String mainFlag;
            @SerializedName("picAddress")
            public String picAddress;
            /**
             * Kept as text, so any numeric comparison of scores requires the caller to parse it
             * first.
             */
            @SerializedName("picScore")
            public String picScore;

            public Number getPicId() {
                return picId;
            }

            public void setPicId(Number picId) {
                this.picId = picId;
            }

            public Number getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(Number commodityId) {
                this.commodityId = commodityId;
            }

            public String getPicAddress() {
                return picAddress;
            }

            public void setPicAddress(String picAddress) {
                this.picAddress = picAddress;
            }

            public Number getUserId() {
                return userId;
            }

            public void setUserId(Number userId) {
                this.userId = userId;
            }

            public Number getUserType() {
                return userType;
            }

            public void setUserType(Number userType) {
                this.userType = userType;
            }

            public String getUploadDatetime() {
                return uploadDatetime;
            }

            public void setUploadDatetime(String uploadDatetime) {
                this.uploadDatetime = uploadDatetime;
            }

            public String getMainFlag() {
                return mainFlag;
            }

            public void setMainFlag(String mainFlag) {
                this.mainFlag = mainFlag;
            }

            public String getPicScore() {
                return picScore;
            }

            public void setPicScore(String picScore) {
                this.picScore = picScore;
            }
        }
    }
}
