/*
 * Marker event with no fields; receiving it is the whole signal.
 */
package com.s4u.base.evenbus;

public class LogoutMemberEvent {
}
