package com.s4u.base.evenbus;

/**
 * Nothing posts this event yet; only its subscriber reads it.
 */
public class ClassificationRefreshEvent {
    private int type;

    public int getType() {
        return type;
    }
}
