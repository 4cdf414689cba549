/*
 * Stand-in for Google Places used by this app: the kind of place an autocomplete request asks for
 * (only the value the app uses).
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ESTABLISHMENT
}
