/*
 * Holds one page of a store's products as CommodityDetailEntity records; only the list is exposed,
 * returned without copying, or null if unset.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品 (getStoreCommodity)
 */
public class ShopCommodityEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<CommodityDetailEntity> records;

    public List<CommodityDetailEntity> getRecords() {
        return records;
    }
}
