/*
 * Stand-in for Google Places used by this app: the point a Place lies at. It takes the place of
 * com.google.android.gms.maps.model.LatLng, since play-services-maps is not on this build's
 * classpath; the app only reads latitude and longitude.
 */
package com.google.android.libraries.places.api.model;

import java.io.Serializable;

public final class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
