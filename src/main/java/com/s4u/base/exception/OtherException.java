/*
 * Checked exception with only a no-argument constructor, so it carries no message and no cause.
 */
package com.s4u.base.exception;

public class OtherException extends Exception {

    public OtherException() {
        super();
    }

}
