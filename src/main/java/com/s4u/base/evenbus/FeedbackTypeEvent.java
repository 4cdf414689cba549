/*
 * Event payload pairing an int type code with a message string; both are fixed when the event is
 * built.
 */
package com.s4u.base.evenbus;

public class FeedbackTypeEvent {
    private int type;
    private String message;

    public FeedbackTypeEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
