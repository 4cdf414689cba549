/*
 * Request bean pairing a DragDataEntity payload with a traCode that starts as a fixed string; both
 * fields are public, so they can be set directly as well as through the setters.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class RequestDragEntity extends RequestBaseBean implements Serializable {
    public String traCode = "04030044";
    public DragDataEntity data;

    public DragDataEntity getData() {
        return data;
    }

    public void setData(DragDataEntity data) {
        this.data = data;
    }

    public String getTraCode() {
        return traCode;
    }

    public void setTraCode(String traCode) {
        this.traCode = traCode;
    }

}
