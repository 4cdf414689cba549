/*
 * Event payload carrying a sort selection string, read through getSortSelect, alongside an int
 * type code set at construction.
 */
package com.s4u.base.evenbus;

public class PopupCardSortEvent {
    private int type;
    private String sortSelect;

    public PopupCardSortEvent(int type, String sortSelect) {
        this.type = type;
        this.sortSelect = sortSelect;
    }

    public String getSortSelect() {
        return sortSelect;
    }
}
