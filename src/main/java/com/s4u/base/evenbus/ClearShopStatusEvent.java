/*
 * Event payload carrying one int type code, fixed at construction.
 */
package com.s4u.base.evenbus;

public class ClearShopStatusEvent {
    private int type;

    public ClearShopStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
