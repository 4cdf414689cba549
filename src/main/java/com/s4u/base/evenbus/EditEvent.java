/*
 * Event payload with an int type code and an ArrayList of strings, stored as passed and returned
 * unchanged by getList.
 */
package com.s4u.base.evenbus;

import java.util.ArrayList;

public class EditEvent {
    private int type;
    private ArrayList<String> list;

    public EditEvent(int type, ArrayList<String> list) {
        this.type = type;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getList() {
        return list;
    }
}
