/*
 * Mutable holder for a type code, a shop list item id and a product star level. All three are set
 * together by the constructor.
 */
package com.s4u.base.evenbus;

public class RatingStatusEvent {
    private int type;
    private String shopListItemId;
    private String productStarLevel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    public String getShopListItemId() {
        return shopListItemId;
    }

    public void setShopListItemId(String shopListItemId) {
        this.shopListItemId = shopListItemId;
    }

    public String getProductStarLevel() {
        return productStarLevel;
    }

    public void setProductStarLevel(String productStarLevel) {
        this.productStarLevel = productStarLevel;
    }

    /**
     * Nothing is validated, and the star level is kept as text, so any conversion to a number is
     * left to whoever receives the event.
     */
    public RatingStatusEvent(int type, String shopListItemId, String productStarLevel) {
        this.type = type;
        this.shopListItemId = shopListItemId;
        this.productStarLevel = productStarLevel;
    }

}
