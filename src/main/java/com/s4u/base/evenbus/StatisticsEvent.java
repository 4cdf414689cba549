/*
 * Holds a type code together with a commodity detail entity. The constructor sets both, and each
 * can be replaced through its setter.
 */
package com.s4u.base.evenbus;

import com.s4u.database.databean.CommodityDetailEntity;

/**
 * 统计
 *
 */
public class StatisticsEvent {
    private int type;

    /**
     * The entity is stored as given, with no null check.
     */
    public StatisticsEvent(int type, CommodityDetailEntity commodityDetailEntity) {
        this.type = type;
        this.commodityDetailEntity = commodityDetailEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private CommodityDetailEntity commodityDetailEntity;

    public CommodityDetailEntity getCommodityDetailEntity() {
        return commodityDetailEntity;
    }

    public void setCommodityDetailEntity(CommodityDetailEntity commodityDetailEntity) {
        this.commodityDetailEntity = commodityDetailEntity;
    }
}
