/*
 * Request body with a preset traCode and an empty DataEntity, so setData can attach only an object
 * that has no fields.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 标签优先级 (setLabelPriority)
 */
public class RequestLabelPriorityEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04028011";
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
    }
}
