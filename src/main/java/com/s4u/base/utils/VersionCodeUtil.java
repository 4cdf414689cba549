/*
 * Computes the great-circle distance between two coordinates with the haversine formula and
 * formats it in kilometers.
 */
package com.s4u.base.utils;

import java.util.Locale;

/**
 * 两个经纬度之间的距离
 */
public class VersionCodeUtil {

    private static final double EARTH_RADIUS = 6371.0;// 地球半径 km

    /**
     * 球面距离（km），例如 "1.25km"
     */
    public static String getDistanceKm(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Example: two points 0.01 degrees of latitude apart give 6371 × 0.0001745, about 1.112,
        // which shows as "1.11km".
        double km = 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return String.format(Locale.US, "%.2fkm", km);
    }
}
