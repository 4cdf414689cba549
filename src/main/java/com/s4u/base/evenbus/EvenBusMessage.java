/*
 * Immutable wrapper around a single message string. getInstance does the same as calling the
 * constructor directly.
 */
package com.s4u.base.evenbus;

public class EvenBusMessage {

    public final String message;

    public static EvenBusMessage getInstance(String message) {
        return new EvenBusMessage(message);
    }

    public EvenBusMessage(String message) {
        this.message = message;
    }
}
