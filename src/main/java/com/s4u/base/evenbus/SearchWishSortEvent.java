/*
 * Event payload carrying an int type code and a sort string, both set once in the constructor.
 */
package com.s4u.base.evenbus;

public class SearchWishSortEvent {
    private int type;
    private String sort;

    public SearchWishSortEvent(int type, String sort) {
        this.type = type;
        this.sort = sort;
    }

    public int getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }
}
