/*
 * Mutable holder for a numeric type code, a commodity id and a commodity detail entity. The
 * constructor sets all three, and each can be replaced later through its setter.
 */
package com.s4u.base.evenbus;

import com.s4u.database.databean.CommodityDetailEntity;

public class AddWishEvent {
    private int type;
    private String commodityId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    private CommodityDetailEntity commodityDetailEntity;

    public CommodityDetailEntity getCommodityDetailEntity() {
        return commodityDetailEntity;
    }

    public void setCommodityDetailEntity(CommodityDetailEntity commodityDetailEntity) {
        this.commodityDetailEntity = commodityDetailEntity;
    }

    /**
     * No field is checked, so the id and the entity may be null; receivers must handle that.
     */
    public AddWishEvent(int type, String commodityId, CommodityDetailEntity commodityDetailEntity) {
        this.type = type;
        this.commodityId = commodityId;
        this.commodityDetailEntity = commodityDetailEntity;
    }

}
