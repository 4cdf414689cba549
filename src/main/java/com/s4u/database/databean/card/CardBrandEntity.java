/*
 * Holds card lists under several keys: a paged records list plus all, cardList and
 * recommendedList, and a count. Any list getter returns null when its field was never filled, so
 * check before iterating.
 */
package com.s4u.database.databean.card;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡列表 (getCardBrandList / getCardShopList)
 */
public class CardBrandEntity implements Serializable {
    /**
     * The paging counters have no getters; only count is exposed.
     */
    private int current;
    private int size;
    private int total;
    private int pages;
    private List<HotCardEntity> records;
    private int count;
    private List<HotCardEntity> all;
    private List<HotCardEntity> cardList;
    private List<HotCardEntity> recommendedList;

    public List<HotCardEntity> getRecords() {
        return records;
    }

    public int getCount() {
        return count;
    }

    public List<HotCardEntity> getAll() {
        return all;
    }

    public List<HotCardEntity> getCardList() {
        return cardList;
    }

    public List<HotCardEntity> getRecommendedList() {
        return recommendedList;
    }
}
