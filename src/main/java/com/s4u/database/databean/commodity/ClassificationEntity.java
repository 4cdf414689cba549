/*
 * Classification channel list: each RecordsBean has a channel id, name, short name and picture
 * with getters and setters, plus numberPages and commodityCntPerPage, which can only be read.
 */
package com.s4u.database.databean.commodity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类频道 (classificationChannel)
 */
public class ClassificationEntity implements Serializable {
    /**
     * Null when the data has no records; check before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {
        private int channelId;
        private String channelName;
        private String channelPic;
        private String channelShortName;
        /**
         * numberPages and commodityCntPerPage have no setters, so a record built by hand through
         * the four setters keeps 0 for both, since only filled data can give them other values.
         */
        private int numberPages;
        private int commodityCntPerPage;

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelPic() {
            return channelPic;
        }

        public void setChannelPic(String channelPic) {
            this.channelPic = channelPic;
        }

        public String getChannelShortName() {
            return channelShortName;
        }

        public void setChannelShortName(String channelShortName) {
            this.channelShortName = channelShortName;
        }

        public int getNumberPages() {
            return numberPages;
        }

        public int getCommodityCntPerPage() {
            return commodityCntPerPage;
        }
    }
}
