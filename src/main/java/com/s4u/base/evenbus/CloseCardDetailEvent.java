package com.s4u.base.evenbus;

/**
 * Posted with type 1 after a card is edited, so the open card detail reloads it.
 */
public class CloseCardDetailEvent {
    private int type;

    public CloseCardDetailEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
