/*
 * Event payload carrying one int type code, fixed when the event is built.
 */
package com.s4u.base.evenbus;

public class RefreshMineAgreeStatusEvent {
    private int type;

    public RefreshMineAgreeStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
