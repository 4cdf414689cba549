package com.s4u.base.evenbus;

/**
 * type is read directly as a field by some subscribers, so it stays public.
 */
public class UserInfoUpdateEvent {
    public int type;

    public UserInfoUpdateEvent() {
    }

    public UserInfoUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
