/*
 * Builds the request for a page of hot words: current and size go into a DataBean, which setData
 * attaches beside the fixed traCode.
 */
package com.s4u.database.databean.hotword;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 热词 (getHotWords)
 */
public class RQHotWords extends RequestBaseBean implements Serializable {

    private String traCode = "04028007";
    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both values are Strings, so the caller converts numeric paging values first; for example,
     * page 1 is passed as "1".
     */
    public static class DataBean {
        private String current;
        private String size;

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
