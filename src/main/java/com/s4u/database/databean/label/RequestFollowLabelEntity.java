/*
 * Builds a follow or unfollow request for labels: the DataBean carries the LabelBean list, the
 * type flag and userId, and setData joins it to the fixed traCode.
 */
package com.s4u.database.databean.label;

import com.s4u.database.databean.RequestBaseBean;
import com.s4u.database.databean.LabelBean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注标签 (followLabelDetail): type "1" follow, "2" unfollow
 */
public class RequestFollowLabelEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04038005";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<LabelBean> tagInforList;
        private String type;
        private String userId;

        /**
         * Keeps the caller's list reference, so items added to that list afterwards are included
         * in the request.
         */
        public void setTagInforList(List<LabelBean> tagInforList) {
            this.tagInforList = tagInforList;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
