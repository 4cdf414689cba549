/*
 * Pairs a commodity id string with an int position. The only constructor requires both, so there
 * is no empty instance.
 */
package com.s4u.database.databean.shoppingcart;

public class RequestSortEntity {

    private String commodityId;
    private int index;

    public RequestSortEntity(String commodityId, int index) {
        this.commodityId = commodityId;
        this.index = index;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
