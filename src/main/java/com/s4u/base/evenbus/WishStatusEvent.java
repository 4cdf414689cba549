/*
 * Event payload carrying one int type code, fixed at construction.
 */
package com.s4u.base.evenbus;

public class WishStatusEvent {
    private int type;

    public WishStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
