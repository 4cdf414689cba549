/*
 * Stand-in for Google Places used by this app: how the autocomplete screen is shown (only the
 * value the app uses; the stand-in screen is always full screen).
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
