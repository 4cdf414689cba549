package com.s4u.database.databean.map;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 地图标点店铺 (searchStore); declared in TestApi only, no caller builds it.
 */
public class RequestSearchStoreEntity extends RequestBaseBean implements Serializable {

    private String traCode = "04048008";
}
