/*
 * Holds a type code and an integer onScrolled value. Both are set by the constructor and can be
 * changed through setters.
 */
package com.s4u.base.evenbus;

public class HomeScrollEvent {
    private int type;

    private int onScrolled;


    public int getOnScrolled() {
        return onScrolled;
    }

    public void setOnScrolled(int onScrolled) {
        this.onScrolled = onScrolled;
    }

    public HomeScrollEvent(int type, int onScrolled) {
        this.type = type;
        this.onScrolled = onScrolled;
    }

    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

}
