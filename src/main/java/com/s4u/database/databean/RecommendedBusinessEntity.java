/*
 * Holds store-brand fields in a serializable bean, each private and changed only through its
 * setter with no validation. isSelect is the only field with an initializer and the only boolean.
 * The other fields mix ints, Strings and Object-typed values that callers must cast.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class RecommendedBusinessEntity implements Serializable {
    private int storeBrandId;
    private String storeBrandName;
    private String storeBrandType;
    private String storeBrandLogoAddress;
    private int storeBrandStatus;
    private String storeBrandDesc;
    /**
     * The three time fields are plain Strings; nothing here parses or orders them, so any date
     * comparison needs parsing by the caller.
     */
    private String firstUpdatetime;
    private String lastUpdatetime;
    private String storeBrandCreateTime;
    /**
     * commodityCun, storeCun and isCollectionStore are typed as Object, so they hold whatever a
     * caller assigns and must be checked before casting.
     */
    private Object commodityCun;
    private Object storeCun;
    private Object isCollectionStore;
    /**
     * Starts false, so a new instance stays unselected until setSelect(true) is called; the
     * isSelect/setSelect pair follows the JavaBean form for a boolean property named select.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getStoreBrandId() {
        return storeBrandId;
    }

    public void setStoreBrandId(int storeBrandId) {
        this.storeBrandId = storeBrandId;
    }

    public String getStoreBrandName() {
        return storeBrandName;
    }

    public void setStoreBrandName(String storeBrandName) {
        this.storeBrandName = storeBrandName;
    }

    public String getStoreBrandType() {
        return storeBrandType;
    }

    public void setStoreBrandType(String storeBrandType) {
        this.storeBrandType = storeBrandType;
    }

    public String getStoreBrandLogoAddress() {
        return storeBrandLogoAddress;
    }

    public void setStoreBrandLogoAddress(String storeBrandLogoAddress) {
        this.storeBrandLogoAddress = storeBrandLogoAddress;
    }

    public int getStoreBrandStatus() {
        return storeBrandStatus;
    }

    public void setStoreBrandStatus(int storeBrandStatus) {
        this.storeBrandStatus = storeBrandStatus;
    }

    public String getStoreBrandDesc() {
        return storeBrandDesc;
    }

    public void setStoreBrandDesc(String storeBrandDesc) {
        this.storeBrandDesc = storeBrandDesc;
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

    public String getStoreBrandCreateTime() {
        return storeBrandCreateTime;
    }

    public void setStoreBrandCreateTime(String storeBrandCreateTime) {
        this.storeBrandCreateTime = storeBrandCreateTime;
    }

    public Object getCommodityCun() {
        return commodityCun;
    }

    public void setCommodityCun(Object commodityCun) {
        this.commodityCun = commodityCun;
    }

    public Object getStoreCun() {
        return storeCun;
    }

    public void setStoreCun(Object storeCun) {
        this.storeCun = storeCun;
    }

    public Object getIsCollectionStore() {
        return isCollectionStore;
    }

    public void setIsCollectionStore(Object isCollectionStore) {
        this.isCollectionStore = isCollectionStore;
    }
}
