package com.s4u.database.databean.map;

import java.io.Serializable;

/**
 * 地图标点店铺 (searchStore); declared in TestApi only, no member is read.
 */
public class SearchStoreMapEntity implements Serializable {
}
