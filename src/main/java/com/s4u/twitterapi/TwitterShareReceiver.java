/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.s4u.twitterapi;

public class TwitterShareReceiver {

}
