/*
 * Prints an empty line when run as a standalone program.
 */
package com.s4u.http;

import java.io.UnsupportedEncodingException;

public class textclass {

    public static void main(String[] args) throws UnsupportedEncodingException {
        System.out.println("");
    }
}
