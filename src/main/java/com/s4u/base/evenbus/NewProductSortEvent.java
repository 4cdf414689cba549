/*
 * Carries a sort request made of a type code, a product category id and a selected id, with an
 * optional store id. The first three can be replaced through setters. The store id can only be
 * given through the four-argument constructor.
 */
package com.s4u.base.evenbus;

/**
 * 排序事件
 *
 */
public class NewProductSortEvent {

    private int type;

    private String productCategoryId;

    private int selectId;

    public NewProductSortEvent(int type, String productCategoryId, int selectId) {
        this.type = type;
        this.productCategoryId = productCategoryId;
        this.selectId = selectId;
    }

    /** The store whose category drawer sent the event. */
    private String storeId;

    /**
     * Delegates to the three-argument constructor and then adds the store id. Events built with
     * three arguments keep storeId null, and no setter can add one afterwards.
     */
    public NewProductSortEvent(int type, String productCategoryId, int selectId, String storeId) {
        this(type, productCategoryId, selectId);
        this.storeId = storeId;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


}
