/*
 * Holds a page of commodity records together with four int counters, plus a nested RecordsBean
 * family describing a commodity, its store and its pictures. The records list is typed to
 * CommodityDetailEntity, while the nested beans all implement Serializable and RecordsBean adds
 * startRange and endRange text fields. toString flattens the counters and the records list into
 * one line of text. All members are plain accessors with no checks, so values are stored as
 * passed, and unset fields keep Java defaults.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.BaseData;
import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

public class CommodityEntity extends BaseData implements Serializable {

    /**
     * No relation among these counters is enforced: current=4 with pages=2 is stored unchanged,
     * and absent values read as 0.
     */
    private int current;
    private int pages;
    private int size;
    private int total;
    /**
     * Stays null until set. The getter hands back this same list, so changes made through it alter
     * this entity, and toString prints null while it is unset.
     */
    private List<CommodityDetailEntity> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Does not adjust pages: with size=10 and total=25, pages stays at whatever was last set
     * rather than becoming 3.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public List<CommodityDetailEntity> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list object, so a later add on that list shows up in getRecords() and in
     * toString.
     */
    public void setRecords(List<CommodityDetailEntity> records) {
        this.records = records;
    }

    /**
     * Builds the text by string concatenation. records is rendered through the list's own
     * toString, which uses each CommodityDetailEntity's toString. Example: current=1, pages=3,
     * size=10, total=25 and an empty ArrayList give CommodityEntity{current=1, pages=3, size=10,
     * total=25, records=[]}.
     */
    @Override
    public String toString() {
        return "CommodityEntity{" +
                "current=" + current +
                ", pages=" + pages +
                ", size=" + size +
                ", total=" + total +
                ", records=" + records +
                '}';
    }

    /**
     * Serializable, and both nested types are too, so a record with its store and pictures can go
     * through Java serialization as long as the picture list object is itself serializable, as an
     * ArrayList is.
     */
    public static class RecordsBean implements Serializable {

        private int aecProductId;
        private int brandId;
        private int commodityId;
        /**
         * The percentage is text while both prices are doubles, so computing with it needs parsing
         * first.
         */
        private String discountPercentage;
        private double discountPrice;
        /**
         * endRange and startRange are free text with no parsing, so nothing here checks that
         * startRange comes before endRange.
         */
        private String endRange;
        private String firstUpdatetime;
        private String lastUpdatetime;
        private int onShelfAuditStatus;
        private int onShelfReqUser;
        private int onShelfStatus;
        private double originalPrice;
        /**
         * A raw int; this class attaches no meaning to any value and sorts nothing by it.
         */
        private int priorityFlag;
        private int productBrandId;
        private String productEname;
        private String productFirstCreateTime;
        /**
         * Never compared with the clock here, so this class keeps a record even when it is past
         * this time.
         */
        private String productInvalidTime;
        private String productPriceUnit;
        private int productPushUser;
        private String productUnit;
        private String startRange;
        /**
         * Distance is text, so sorting it as a String puts "10" before "9". Convert it to a number
         * first.
         */
        private String storeDistance;
        /**
         * Null unless set, so callers must check getTbStore() before reading store fields.
         */
        private TbStoreBean tbStore;
        /**
         * May be null or empty, and nothing checks that its entries' commodityId matches this
         * record's.
         */
        private List<TbCommodityPicListBean> tbCommodityPicList;

        public int getAecProductId() {
            return aecProductId;
        }

        public void setAecProductId(int aecProductId) {
            this.aecProductId = aecProductId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public String getDiscountPercentage() {
            return discountPercentage;
        }

        public void setDiscountPercentage(String discountPercentage) {
            this.discountPercentage = discountPercentage;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        /**
         * Stores the double as given, with no rounding to cents, so 9.999 stays 9.999.
         */
        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getEndRange() {
            return endRange;
        }

        public void setEndRange(String endRange) {
            this.endRange = endRange;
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
         * Audit status, requesting user and shelf status are raw ints. An absent one reads as 0,
         * and this class gives no meaning to any value.
         */
        public int getOnShelfAuditStatus() {
            return onShelfAuditStatus;
        }

        public void setOnShelfAuditStatus(int onShelfAuditStatus) {
            this.onShelfAuditStatus = onShelfAuditStatus;
        }

        public int getOnShelfReqUser() {
            return onShelfReqUser;
        }

        public void setOnShelfReqUser(int onShelfReqUser) {
            this.onShelfReqUser = onShelfReqUser;
        }

        public int getOnShelfStatus() {
            return onShelfStatus;
        }

        public void setOnShelfStatus(int onShelfStatus) {
            this.onShelfStatus = onShelfStatus;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPriorityFlag() {
            return priorityFlag;
        }

        public void setPriorityFlag(int priorityFlag) {
            this.priorityFlag = priorityFlag;
        }

        public int getProductBrandId() {
            return productBrandId;
        }

        public void setProductBrandId(int productBrandId) {
            this.productBrandId = productBrandId;
        }

        public String getProductEname() {
            return productEname;
        }

        public void setProductEname(String productEname) {
            this.productEname = productEname;
        }

        public String getProductFirstCreateTime() {
            return productFirstCreateTime;
        }

        public void setProductFirstCreateTime(String productFirstCreateTime) {
            this.productFirstCreateTime = productFirstCreateTime;
        }

        public String getProductInvalidTime() {
            return productInvalidTime;
        }

        public void setProductInvalidTime(String productInvalidTime) {
            this.productInvalidTime = productInvalidTime;
        }

        public String getProductPriceUnit() {
            return productPriceUnit;
        }

        public void setProductPriceUnit(String productPriceUnit) {
            this.productPriceUnit = productPriceUnit;
        }

        public int getProductPushUser() {
            return productPushUser;
        }

        public void setProductPushUser(int productPushUser) {
            this.productPushUser = productPushUser;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public String getStartRange() {
            return startRange;
        }

        public void setStartRange(String startRange) {
            this.startRange = startRange;
        }

        public String getStoreDistance() {
            return storeDistance;
        }

        public void setStoreDistance(String storeDistance) {
            this.storeDistance = storeDistance;
        }

        public TbStoreBean getTbStore() {
            return tbStore;
        }

        /**
         * Keeps the passed store object, so later edits to it show through this record. Passing
         * null detaches it.
         */
        public void setTbStore(TbStoreBean tbStore) {
            this.tbStore = tbStore;
        }

        public List<TbCommodityPicListBean> getTbCommodityPicList() {
            return tbCommodityPicList;
        }

        /**
         * Stores the list reference given. Passing null leaves no picture list.
         */
        public void setTbCommodityPicList(List<TbCommodityPicListBean> tbCommodityPicList) {
            this.tbCommodityPicList = tbCommodityPicList;
        }

        /**
         * Holds the store attached to one commodity record. Its fields are independent and
         * unvalidated, and its location is split across two Strings.
         */
        public static class TbStoreBean implements Serializable {

            private String firstUpdatetime;
            private String lastUpdatetime;
            private String storeAddress;
            private String storeBrand;
            private String storeBussTime;
            private String storeCountry;
            private String storeFirstCreateTime;
            private String storeHeadPicBig;
            /**
             * Defaults to 0 when unset, which cannot be told apart from a real id of 0 here.
             */
            private int storeId;
            /**
             * Coordinates are Strings, so distance or map code must parse them, and a null or
             * non-numeric value fails there rather than here.
             */
            private String storeLocationX;
            private String storeLocationY;
            private String storeName;
            private String storePhone;
            private String storeState;
            private int storeStatus;
            private String storeSuburb;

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

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getStoreBrand() {
                return storeBrand;
            }

            public void setStoreBrand(String storeBrand) {
                this.storeBrand = storeBrand;
            }

            public String getStoreBussTime() {
                return storeBussTime;
            }

            public void setStoreBussTime(String storeBussTime) {
                this.storeBussTime = storeBussTime;
            }

            public String getStoreCountry() {
                return storeCountry;
            }

            public void setStoreCountry(String storeCountry) {
                this.storeCountry = storeCountry;
            }

            public String getStoreFirstCreateTime() {
                return storeFirstCreateTime;
            }

            public void setStoreFirstCreateTime(String storeFirstCreateTime) {
                this.storeFirstCreateTime = storeFirstCreateTime;
            }

            public String getStoreHeadPicBig() {
                return storeHeadPicBig;
            }

            public void setStoreHeadPicBig(String storeHeadPicBig) {
                this.storeHeadPicBig = storeHeadPicBig;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getStoreLocationX() {
                return storeLocationX;
            }

            public void setStoreLocationX(String storeLocationX) {
                this.storeLocationX = storeLocationX;
            }

            public String getStoreLocationY() {
                return storeLocationY;
            }

            public void setStoreLocationY(String storeLocationY) {
                this.storeLocationY = storeLocationY;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStorePhone() {
                return storePhone;
            }

            /**
             * The phone number is kept as text, so leading zeros and symbols survive unchanged.
             */
            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getStoreState() {
                return storeState;
            }

            public void setStoreState(String storeState) {
                this.storeState = storeState;
            }

            public int getStoreStatus() {
                return storeStatus;
            }

            public void setStoreStatus(int storeStatus) {
                this.storeStatus = storeStatus;
            }

            public String getStoreSuburb() {
                return storeSuburb;
            }

            public void setStoreSuburb(String storeSuburb) {
                this.storeSuburb = storeSuburb;
            }
        }

        /**
         * Holds one picture. commodityId ties it to a record only by matching value, and mainFlag
         * is a raw int that nothing here keeps unique across a list.
         */
        public static class TbCommodityPicListBean implements Serializable {

            private int commodityId;
            private String firstUpdatetime;
            private String lastUpdatetime;
            private int mainFlag;
            /**
             * The picture location is text used as given, with no path or URL check.
             */
            private String picAddress;
            private int picId;

            public int getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(int commodityId) {
                this.commodityId = commodityId;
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

            public int getMainFlag() {
                return mainFlag;
            }

            public void setMainFlag(int mainFlag) {
                this.mainFlag = mainFlag;
            }

            public String getPicAddress() {
                return picAddress;
            }

            public void setPicAddress(String picAddress) {
                this.picAddress = picAddress;
            }

            public int getPicId() {
                return picId;
            }

            public void setPicId(int picId) {
                this.picId = picId;
            }
        }
    }
}
