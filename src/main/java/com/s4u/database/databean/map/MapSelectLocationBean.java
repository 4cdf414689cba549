/*
 * Holds one address name, set only through the constructor; with no setter, the value stays fixed
 * after creation.
 */
package com.s4u.database.databean.map;

import java.io.Serializable;

/**
 * 热门城市
 */
public class MapSelectLocationBean implements Serializable {
    private String addressName;

    public MapSelectLocationBean(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressName() {
        return addressName;
    }
}
