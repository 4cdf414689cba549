/*
 * Holds one page of wish-list or cart items; getRecords is the only accessor and returns null when
 * records were never filled.
 */
package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 心愿单/购物车商品分页 (WishShoppingCartEntity.userShopListItems)
 */
public class ShoppingCartEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<ShoppingCommodityEntity> records;

    public List<ShoppingCommodityEntity> getRecords() {
        return records;
    }
}
