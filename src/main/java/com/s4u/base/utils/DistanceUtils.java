/*
 * Formats a distance given in meters for display.
 */
package com.s4u.base.utils;

import java.util.Locale;

/**
 * 距离显示：不足 1000 米显示 "xxxm"，否则显示 "x.xkm"
 */
public class DistanceUtils {

    public static String getDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        // Example: 1540 meters gives 1.54f, which shows as "1.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }
}
