/*
 * Builds a user-behaviour report: a DataBean records one action with its commodity, core tag, tag
 * category and tag ids, page type, score, time, mac and userId, and setData attaches it beside the
 * fixed traCode.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 用户行为上报 (uploadUserBehaviorInformation)
 */
public class RQUploadUserInformationEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04018015";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All eleven fields are independent Strings; unset ones remain null, and no combination of
     * fields is enforced.
     */
    public static class DataBean {
        private String actionType;
        private String commodityId;
        private String coretagId;
        private String coretagName;
        /**
         * createTime is a String with no format check here, so the caller chooses and formats the
         * timestamp.
         */
        private String createTime;
        private String mac;
        private String pageType;
        /**
         * score is kept as a String, so a numeric score such as 4.5 must be passed as "4.5".
         */
        private String score;
        private String tagNameCategoryId;
        private String tagNameId;
        private String userId;

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setCoretagId(String coretagId) {
            this.coretagId = coretagId;
        }

        public void setCoretagName(String coretagName) {
            this.coretagName = coretagName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTagNameCategoryId(String tagNameCategoryId) {
            this.tagNameCategoryId = tagNameCategoryId;
        }

        public void setTagNameId(String tagNameId) {
            this.tagNameId = tagNameId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
