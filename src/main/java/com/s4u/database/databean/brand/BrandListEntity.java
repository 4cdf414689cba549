package com.s4u.database.databean.brand;

import java.io.Serializable;

/**
 * 品牌列表 (getBrandList); declared in TestApi only, no member is read.
 */
public class BrandListEntity implements Serializable {
}
