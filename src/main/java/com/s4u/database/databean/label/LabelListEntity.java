/*
 * Holds one page of followed labels as LabelDetailEntity records; only the list has a getter, and
 * it returns the list without copying.
 */
package com.s4u.database.databean.label;

import java.io.Serializable;
import java.util.List;

/**
 * 关注标签列表 (getLabelList)
 */
public class LabelListEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<LabelDetailEntity> records;

    public List<LabelDetailEntity> getRecords() {
        return records;
    }
}
