/*
 * greenDAO entity for one browsed commodity, keyed by the commodity's own id, so each commodity
 * keeps at most one row; RecordingCommodityListDao maps its three fields to table columns.
 */
package com.s4u.database.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已浏览商品记录 (id = commodityId)
 */
@Entity
public class RecordingCommodityList {
    @Id
    private Long id;                //商品id
    private String commodityName;   //商品名称
    /**
     * A primitive int, so it can never be null; the DAO maps it to a NOT NULL column and binds 0
     * when it was never set.
     */
    private int coreLabelId;        //核心标签id

    public RecordingCommodityList(Long id, String commodityName, int coreLabelId) {
        this.id = id;
        this.commodityName = commodityName;
        this.coreLabelId = coreLabelId;
    }

    public RecordingCommodityList() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public int getCoreLabelId() {
        return coreLabelId;
    }

    public void setCoreLabelId(int coreLabelId) {
        this.coreLabelId = coreLabelId;
    }
}
