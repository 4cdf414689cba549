/*
 * Five fixed location kinds, with ordinals running from ROOFTOP at 0 to UNKNOWN at 4.
 */
package com.s4u.database.databean;

public enum LocationType {
    ROOFTOP,
    RANGE_INTERPOLATED,
    GEOMETRIC_CENTER,
    APPROXIMATE,
    UNKNOWN
}
