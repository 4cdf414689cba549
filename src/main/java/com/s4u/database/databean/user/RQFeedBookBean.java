/*
 * Builds the feedback request: email, the feedback text, a type code, a URL and userId go into a
 * DataBean that setData attaches beside the fixed traCode.
 */
package com.s4u.database.databean.user;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 意见反馈 (setFeedBack)
 */
public class RQFeedBookBean extends RequestBaseBean implements Serializable {

    private String traCode = "04018011";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String email;
        private String feedbackContent;
        private String feedbackType;
        private String feedbackUrl;
        private String userId;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        /**
         * feedbackType is a free String; any code is stored without a check.
         */
        public void setFeedbackType(String feedbackType) {
            this.feedbackType = feedbackType;
        }

        /**
         * feedbackUrl is stored as a plain String, and no URL format is checked.
         */
        public void setFeedbackUrl(String feedbackUrl) {
            this.feedbackUrl = feedbackUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
