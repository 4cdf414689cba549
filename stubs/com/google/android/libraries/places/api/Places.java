/*
 * Stand-in for Google Places (com.google.android.libraries.places) used by this app: keeps the key
 * given to initialize and hands out a PlacesClient that asks the local backend stand-in.
 * createClient also works without initialize (the app never calls initialize).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey; // kept only; the stand-in needs no key

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
