/*
 * Holds one page of message detail records; only the record list has an accessor, while the four
 * paging counters have none.
 */
package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表 (getMessage)
 */
public class ResponseMessageEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<MessageDetailEntity> records;

    public List<MessageDetailEntity> getRecords() {
        return records;
    }
}
