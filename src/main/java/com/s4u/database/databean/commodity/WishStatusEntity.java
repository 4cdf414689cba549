/*
 * Wish-list status for one commodity, extending BaseData; isFavor and isInWishList are stored as
 * strings rather than booleans, and commodityId is a String here although
 * ShelfStatusCommodityEntity keeps it as a long, so comparisons across them need conversion.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.BaseData;

import java.io.Serializable;

public class WishStatusEntity extends BaseData implements Serializable {

    private String isFavor;
    private String commodityId;
    private String isInWishList;

    public String getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(String isFavor) {
        this.isFavor = isFavor;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getIsInWishList() {
        return isInWishList;
    }

    public void setIsInWishList(String isInWishList) {
        this.isInWishList = isInWishList;
    }
}
