/*
 * Holds the latitude and longitude parsed from a geolocation response.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * Geolocate answer (getLocation).
 */
public class GoogleMapLocationEntity implements Serializable {
    private LocationBean location;

    /**
     * Null when the response has no "location" key.
     */
    public LocationBean getLocation() {
        return location;
    }

    public static class LocationBean implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
