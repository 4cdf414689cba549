/*
 * Stand-in for Google Places used by this app: the session token that groups the autocomplete
 * requests of one search; the stand-in sends none, so it holds nothing.
 */
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
