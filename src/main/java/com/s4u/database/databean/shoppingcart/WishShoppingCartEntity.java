/*
 * Wraps one ShoppingCartEntity together with two int counters, changeCommodityNum and changeFlag,
 * which default to 0 until set. The wrapped entity is null until setUserShopListItems is called.
 */
package com.s4u.database.databean.shoppingcart;

import com.s4u.database.databean.ShoppingCartEntity;

public class WishShoppingCartEntity {

    /**
     * Held by reference, so the getter returns this same object, and changes made through it
     * affect the wrapper's content.
     */
    private ShoppingCartEntity userShopListItems;
    private int changeCommodityNum;
    private int changeFlag;

    public ShoppingCartEntity getUserShopListItems() {
        return userShopListItems;
    }

    public void setUserShopListItems(ShoppingCartEntity userShopListItems) {
        this.userShopListItems = userShopListItems;
    }

    public int getChangeCommodityNum() {
        return changeCommodityNum;
    }

    public void setChangeCommodityNum(int changeCommodityNum) {
        this.changeCommodityNum = changeCommodityNum;
    }

    public int getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(int changeFlag) {
        this.changeFlag = changeFlag;
    }
}
