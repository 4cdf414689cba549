/*
 * Holds one page of product details for a brand; callers read the total count and the records
 * list, while current, size and pages have no getters.
 */
package com.s4u.database.databean.label;

import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌详情商品 (getBrandDetail)
 */
public class BrandCommodityListEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<CommodityDetailEntity> records;

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list without copying, or null if it was never set.
     */
    public List<CommodityDetailEntity> getRecords() {
        return records;
    }
}
