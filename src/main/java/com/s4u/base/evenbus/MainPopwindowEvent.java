/*
 * Holds one boolean flag, isPop, which can be read through the public field or through isPop().
 */
package com.s4u.base.evenbus;

public class MainPopwindowEvent {

    public boolean isPop;

    public MainPopwindowEvent(boolean isRefush) {
       this.isPop = isRefush;
    }

    public boolean isPop() {
        return isPop;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }
}
