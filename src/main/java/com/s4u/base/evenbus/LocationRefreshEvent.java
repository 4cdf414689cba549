package com.s4u.base.evenbus;

/**
 * Posted with type 1 when a place is picked on MapLocationAc; the home feed reloads for it.
 */
public class LocationRefreshEvent {
    private int type;

    public LocationRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
