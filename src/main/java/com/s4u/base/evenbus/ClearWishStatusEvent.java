/*
 * Event payload carrying one int type code, fixed at construction.
 */
package com.s4u.base.evenbus;

public class ClearWishStatusEvent {
    private int type;

    public ClearWishStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
