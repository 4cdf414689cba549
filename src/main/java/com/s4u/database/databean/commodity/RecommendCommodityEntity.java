/*
 * Holds one page of recommended commodities: current, pages, size and total describe the page, and
 * records holds the entries as CommodityDetailEntity objects. No field has a @SerializedName, so
 * under default naming each JSON key must equal the Java field name. The nested RecordsBean and
 * its picture type TbCommodityPicListBean describe a commodity record with primitive numbers; they
 * are separate from the type used by records, so changing one does not affect the other.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.BaseData;
import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 推荐商品的实体
 *
 */
public class RecommendCommodityEntity extends BaseData implements Serializable {

    /**
     * Paging counters are primitives: a missing key leaves 0, and a JSON value with a fraction or
     * outside int range makes Gson's int parsing fail instead of truncating.
     */
    private int current;
    /**
     * pages is taken as sent; nothing here derives it from total and size, so with total 45 and
     * size 10 it holds whatever the payload said, not a computed 5.
     */
    private int pages;
    private int size;
    private int total;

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

    public void setTotal(int total) {
        this.total = total;
    }
    /**
     * No initializer and no lazy fallback, so getRecords returns null when the payload lacks
     * records; check before iterating.
     */
    private List<CommodityDetailEntity> records;

    public List<CommodityDetailEntity> getRecords() {
        return records;
    }

    public void setRecords(List<CommodityDetailEntity> records) {
        this.records = records;
    }

    /**
     * Flat commodity record with ints for ids and statuses and doubles for prices; because these
     * are primitives, an absent key and a real 0 look the same, e.g. a missing onShelfStatus reads
     * as 0.
     */
    public static class RecordsBean {
        private int aecProductId;
        private int brandId;
        private int commodityId;
        /**
         * discountPercentage is a String while both prices are double, so any ratio between them
         * is left to the caller; for discountPrice 80.0 and originalPrice 100.0 nothing here fills
         * in a percentage.
         */
        private String discountPercentage;
        private double discountPrice;
        private String firstUpdatetime;
        private String lastUpdatetime;
        /**
         * Status and flag codes stay raw ints; no constants or checks limit their values.
         */
        private int onShelfAuditStatus;
        private int onShelfReqUser;
        private int onShelfStatus;
        private double originalPrice;
        private int priorityFlag;
        private int productBrandId;
        private String productEname;
        /**
         * Times are kept as strings with no parsing, so ordering them depends on the format the
         * payload uses.
         */
        private String productFirstCreateTime;
        private String productInvalidTime;
        private String productPriceUnit;
        private int productPushUser;
        private String productUnit;

        /**
         * Pictures for this record; null when absent since there is no initializer.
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

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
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

        /**
         * Returns the stored list itself, so edits by the caller change this record.
         */
        public List<TbCommodityPicListBean> getTbCommodityPicList() {
            return tbCommodityPicList;
        }

        public void setTbCommodityPicList(List<TbCommodityPicListBean> tbCommodityPicList) {
            this.tbCommodityPicList = tbCommodityPicList;
        }

        /**
         * One picture; mainFlag is an int here, unlike the String mainFlag in
         * RPChannelCommodityBean's picture type, so code reading both must convert one side.
         */
        public static class TbCommodityPicListBean {
            private int commodityId;
            private String firstUpdatetime;
            private String lastUpdatetime;
            private int mainFlag;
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
