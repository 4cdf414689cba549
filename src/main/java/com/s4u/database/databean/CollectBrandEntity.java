/*
 * Holds one page of brand records from a paged list response. Only the record list is read; the
 * paging counters are filled but not exposed.
 */
package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌列表 (storeBrand)
 */
public class CollectBrandEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<CollectBrandItemEntity> records;

    public List<CollectBrandItemEntity> getRecords() {
        return records;
    }
}
