/*
 * Describes one brand category, linking its id and name to a brand id with two timestamp strings,
 * plus a selection flag held alongside the data.
 */
package com.s4u.database.databean.commodity;

import java.io.Serializable;

public class StoreClassificationEntity implements Serializable {

    private int brandCategoryId;
    private String brandCategoryName;
    private int brandId;
    private String firstUpdatetime;
    private String lastUpdatetime;
    /**
     * The field is named IsSelect but the accessors isSelect and setSelect make the bean property
     * "select"; code that maps by field name sees IsSelect, code that maps by accessors sees
     * select, and the flag starts false.
     */
    private boolean IsSelect;

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public int getBrandCategoryId() {
        return brandCategoryId;
    }

    public void setBrandCategoryId(int brandCategoryId) {
        this.brandCategoryId = brandCategoryId;
    }

    public String getBrandCategoryName() {
        return brandCategoryName;
    }

    public void setBrandCategoryName(String brandCategoryName) {
        this.brandCategoryName = brandCategoryName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }
}
