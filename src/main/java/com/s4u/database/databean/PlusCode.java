/*
 * Holds two code strings in public fields and formats them into one bracketed line.
 */
package com.s4u.database.databean;

import java.io.Serializable;

public class PlusCode implements Serializable {
    private static final long serialVersionUID = 1L;

    public String globalCode;

    public String compoundCode;

    /**
     * Leaves out the compoundCode part when it is null, so globalCode "abc" alone gives
     * "[PlusCode: abc]"; a null globalCode prints as null.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder("[PlusCode: ");
        buf.append(globalCode);
        if (compoundCode != null) {
            buf.append(", compoundCode=");
            buf.append(compoundCode);
        }

        return buf.append("]").toString();
    }
}
