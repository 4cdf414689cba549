package com.s4u.base.evenbus;

/**
 * Nothing posts this event yet; only its subscriber reads it.
 */
public class CollectBrandEvent {
    private int code;
    private String key;

    public int getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }
}
