/*
 * Carries one email search string. Only the string is set by the constructor, so type reads 0
 * until setType is called.
 */
package com.s4u.base.evenbus;

public class RegisterEmailSearchEvent {
    private int type;
    private String emailSearch;




    public RegisterEmailSearchEvent(String emailSearch) {
        this.emailSearch=emailSearch;
    }

    public String getEmailSearch() {
        return emailSearch;
    }

    public void setEmailSearch(String emailSearch) {
        this.emailSearch = emailSearch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
