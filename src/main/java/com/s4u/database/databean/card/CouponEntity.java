/*
 * Holds one page of coupon detail records; only getRecords is exposed, and it returns null when
 * records were never filled.
 */
package com.s4u.database.databean.card;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表 (getCouponList)
 */
public class CouponEntity implements Serializable {
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<CouponDetailEntity> records;

    public List<CouponDetailEntity> getRecords() {
        return records;
    }
}
