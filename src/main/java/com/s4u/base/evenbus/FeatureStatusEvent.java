package com.s4u.base.evenbus;

/**
 * Posted by PrefectureAc's edit button: 2 enters edit mode, 3 leaves it and reloads.
 */
public class FeatureStatusEvent {
    private int type;

    public FeatureStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
