/*
 * Holds one page of ColumnEntity records; only the list has a getter, and it returns the stored
 * reference, or null if unset.
 */
package com.s4u.database.databean.message;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏列表 (columnList / columnDetail)
 */
public class ResponseColumnEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<ColumnEntity> records;

    public List<ColumnEntity> getRecords() {
        return records;
    }
}
