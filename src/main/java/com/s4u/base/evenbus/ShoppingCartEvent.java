/*
 * Event payload with a type code and a count; the no-argument constructor leaves both at zero.
 */
package com.s4u.base.evenbus;

public class ShoppingCartEvent {
    private int type;
    private int num;

    public ShoppingCartEvent() {
    }

    public ShoppingCartEvent(int type, int num) {
        this.type = type;
        this.num = num;
    }

    public int getType() {
        return type;
    }
}
