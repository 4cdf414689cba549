/*
 * Pairs a name with a checked flag, both set at construction and changeable later through setters.
 */
package com.s4u.database.databean.card;

import java.io.Serializable;

public class CardSortEntity implements Serializable{
    private String Name ;
    /**
     * Read back through isCheck and written through setCheck, not through accessors named after
     * the field.
     */
    private boolean IsCheck ;

    public CardSortEntity(String name, boolean isCheck) {
        Name = name;
        IsCheck = isCheck;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }
}
