package com.s4u.base.evenbus;

/**
 * Nothing posts this event yet; only its subscriber reads it.
 */
public class DeleteCardDetailEvent {
    private int type;

    public int getType() {
        return type;
    }
}
