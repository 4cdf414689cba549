/*
 * Event payload holding an int type code and a list of string ids; the list reference is kept as
 * passed, not copied.
 */
package com.s4u.base.evenbus;

import java.util.List;

public class AgreementEvent {
    private int type;
    private List<String> ids;

    public AgreementEvent(int type, List<String> ids) {
        this.type = type;
        this.ids = ids;
    }

    public int getType() {
        return type;
    }

    public List<String> getIds() {
        return ids;
    }
}
