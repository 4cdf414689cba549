/*
 * Stand-in for Google Places used by this app: a picked place (id, name, address, point) that the
 * stand-in AutocompleteActivity returns in its result Intent (Serializable). Field lists the data
 * a caller may ask for; the stand-in fills ID, NAME, ADDRESS and LAT_LNG when asked.
 */
package com.google.android.libraries.places.api.model;

import java.io.Serializable;

public final class Place implements Serializable {

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG, ADDRESS_COMPONENTS, OPENING_HOURS, PHONE_NUMBER, UTC_OFFSET, WEBSITE_URI
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }
}
