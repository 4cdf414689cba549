/*
 * Holds a parsed reverse-geocode response. It is a list of results, each with address components
 * (long name, short name, type tags) and a geometry holding one latitude and longitude. The
 * classes only expose getters, so values come from the JSON parser filling the fields.
 */
package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

/**
 * Reverse geocode answer (getAddress); keys follow the geocode JSON.
 */
public class AddressEntity implements Serializable {
    /**
     * Stays null when the JSON has no "results" key.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        /**
         * The snake_case field names must match the JSON keys; renaming them stops those fields
         * from being filled.
         */
        private List<AddressComponentsBean> address_components;
        private GeometryBean geometry;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }
    }

    public static class AddressComponentsBean implements Serializable {
        private String long_name;
        private String short_name;
        /**
         * Tags that say what kind of place part this component describes; a component can carry
         * several.
         */
        private List<String> types;

        public String getLong_name() {
            return long_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    public static class GeometryBean implements Serializable {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }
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
