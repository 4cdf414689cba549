/*
 * Wraps a list of RequestSortEntity items under commodityIdIndex as one object. The list is null
 * until set.
 */
package com.s4u.database.databean;

import com.s4u.database.databean.shoppingcart.RequestSortEntity;

import java.io.Serializable;
import java.util.List;

public class DragDataEntity implements Serializable {


    private List<RequestSortEntity> commodityIdIndex;

    public List<RequestSortEntity> getCommodityIdIndex() {return commodityIdIndex;}

    public void setCommodityIdIndex(List<RequestSortEntity> commodityIdIndex) {this.commodityIdIndex = commodityIdIndex;}
}
