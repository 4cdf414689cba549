/*
 * Read-only unread message count and two push settings, all kept as strings, so callers must parse
 * the count and compare the flags as text.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * 未读消息数与提醒开关 (getMessageNumber)
 */
public class UnreadMessageEntity implements Serializable {
    private String recevieStatusCun;
    private String push_flag;
    private String column_push_flag;

    public String getRecevieStatusCun() {
        return recevieStatusCun;
    }

    public String getPush_flag() {
        return push_flag;
    }

    public String getColumn_push_flag() {
        return column_push_flag;
    }
}
