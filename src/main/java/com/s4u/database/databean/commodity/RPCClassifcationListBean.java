/*
 * Holds one page of commodity details from a search; getRecords is the only accessor and returns
 * null if records were never filled.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索商品结果 (searchCommodityList)
 */
public class RPCClassifcationListBean implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<CommodityDetailEntity> records;

    public List<CommodityDetailEntity> getRecords() {
        return records;
    }
}
