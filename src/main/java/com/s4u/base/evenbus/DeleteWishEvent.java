/*
 * Event payload carrying one int type code, fixed at construction.
 */
package com.s4u.base.evenbus;

public class DeleteWishEvent {
    private int type;

    public DeleteWishEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
