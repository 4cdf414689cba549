package com.s4u.database.databean;

import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One day of browsing history. The key is the day ("yyyy-MM-dd", see
 * GreenDaoCommodityHistory.getIndex()); times is the start of that day in ms (0 if the key does not parse).
 */
public class ItemMainBrowsingEntity implements Serializable {
    private long times;
    private List<GreenDaoCommodityHistory> greenDaoCommodityHistories;

    public ItemMainBrowsingEntity(String key, List<GreenDaoCommodityHistory> greenDaoCommodityHistories) {
        try {
            this.times = new SimpleDateFormat("yyyy-MM-dd").parse(key).getTime();
        } catch (ParseException e) {
            this.times = 0;
        }
        this.greenDaoCommodityHistories = greenDaoCommodityHistories;
    }

    public long getTimes() {
        return times;
    }

    public List<GreenDaoCommodityHistory> getGreenDaoCommodityHistories() {
        return greenDaoCommodityHistories;
    }
}
