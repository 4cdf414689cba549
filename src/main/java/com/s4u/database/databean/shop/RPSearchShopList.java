/*
 * Wraps a shop search response: the base response class supplies the envelope, and getData narrows
 * its payload to a list of SearchShopEntity.
 */
package com.s4u.database.databean.shop;

import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索店铺的响应实体
 */
public class RPSearchShopList extends ResponseBaseBean implements Serializable {

    public List<SearchShopEntity> data;

    @Override
    public List<SearchShopEntity> getData() {
        return data;
    }

    public void setData(List<SearchShopEntity> data) {
        this.data = data;
    }
}
