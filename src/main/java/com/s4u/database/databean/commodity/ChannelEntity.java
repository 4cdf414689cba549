/*
 * Interest channel list whose records the user can pick from: id, name and picture are read-only,
 * and select is the one writable field, toggled through setSelect.
 */
package com.s4u.database.databean.commodity;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣频道 (homeInterest)
 */
public class ChannelEntity implements Serializable {
    /**
     * Returns null if the list was never filled, so check before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {
        private int recommentSiteId;
        private String recommentSiteName;
        private String recommentSitePic;
        /**
         * Client-side selection state, not sent by the server.
         */
        private boolean select;

        public int getRecommentSiteId() {
            return recommentSiteId;
        }

        public String getRecommentSiteName() {
            return recommentSiteName;
        }

        public String getRecommentSitePic() {
            return recommentSitePic;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * select starts false for every record, so nothing is chosen until setSelect is called.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
