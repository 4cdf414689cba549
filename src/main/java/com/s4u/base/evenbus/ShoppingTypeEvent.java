/*
 * Mutable holder for a type code, one shopping commodity entity and a list of strings named
 * select. All three are set together by the constructor.
 */
package com.s4u.base.evenbus;

import com.s4u.database.databean.ShoppingCommodityEntity;

import java.util.ArrayList;

public class ShoppingTypeEvent {
    private int type;
    private ShoppingCommodityEntity shoppingCommodityEntity;

    private ArrayList<String> select;

    public ArrayList<String> getSelect() {
        return select;
    }

    public void setSelect(ArrayList<String> select) {
        this.select = select;
    }

    public ShoppingCommodityEntity getShoppingCommodityEntity() {
        return shoppingCommodityEntity;
    }

    public void setShoppingCommodityEntity(ShoppingCommodityEntity shoppingCommodityEntity) {
        this.shoppingCommodityEntity = shoppingCommodityEntity;
    }


    /**
     * The list reference itself is stored, not a copy. Changes the sender later makes to that list
     * show up through getSelect, and the reverse holds too.
     */
    public ShoppingTypeEvent(int type, ShoppingCommodityEntity shoppingCommodityEntity, ArrayList<String> select) {
        this.type = type;
        this.shoppingCommodityEntity = shoppingCommodityEntity;
        this.select = select;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


}
