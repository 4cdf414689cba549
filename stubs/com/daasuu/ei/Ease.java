/*
 * Stand-in for EasingInterpolator's Ease (com.daasuu:EasingInterpolator is not served): the one curve that the
 * served ShineButton library asks for.
 */
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
