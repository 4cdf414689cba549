/*
 * Wraps one CommodityInfoData in a single data field; either constructor works, and the setter can
 * fill or replace it later.
 */
package com.s4u.database.greendao.bean;

public class CommodityInfo {

    CommodityInfoData data;

    public CommodityInfo(CommodityInfoData data) {
        this.data = data;
    }

    public CommodityInfo() {

    }

    public CommodityInfoData getData() {
        return data;
    }

    public void setData(CommodityInfoData data) {
        this.data = data;
    }
}
