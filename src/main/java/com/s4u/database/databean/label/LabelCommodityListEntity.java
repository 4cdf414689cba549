/*
 * Holds a label's detail reply: a follow flag string plus a nested PageBean with the paged product
 * records, which callers read through getPage and then getTotal or getRecords.
 */
package com.s4u.database.databean.label;

import com.s4u.database.databean.CommodityDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 标签详情 (getLabelDetail): isCollectionTag "1" followed / "2" not
 */
public class LabelCommodityListEntity implements Serializable {
    private String isCollectionTag;
    private PageBean page;

    public String getIsCollectionTag() {
        return isCollectionTag;
    }

    public PageBean getPage() {
        return page;
    }

    /**
     * If the page was never set, getPage returns null, so callers check it before reading total or
     * records.
     */
    public static class PageBean implements Serializable {
        private int current;
        private int size;
        private int total;
        private int pages;
        private List<CommodityDetailEntity> records;

        public int getTotal() {
            return total;
        }

        public List<CommodityDetailEntity> getRecords() {
            return records;
        }
    }
}
