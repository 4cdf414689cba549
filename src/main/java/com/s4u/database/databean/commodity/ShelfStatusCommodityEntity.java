/*
 * Pairs a long commodity id with an int shelf status; both read 0 until set, and no check limits
 * which status values are stored.
 */
package com.s4u.database.databean.commodity;

public class ShelfStatusCommodityEntity {

    private long commodityId;
    private int onShelfStatus;

    public long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public int getOnShelfStatus() {
        return onShelfStatus;
    }

    public void setOnShelfStatus(int onShelfStatus) {
        this.onShelfStatus = onShelfStatus;
    }
}
