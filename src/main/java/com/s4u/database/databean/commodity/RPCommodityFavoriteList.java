/*
 * Holds one page of collected commodity details; only getRecords is exposed, and it returns null
 * when the list was never filled.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏商品列表 (collectCommodityList)
 */
public class RPCommodityFavoriteList implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<CommodityDetailEntity> records;

    public List<CommodityDetailEntity> getRecords() {
        return records;
    }
}
