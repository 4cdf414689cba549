/*
 * Stand-in for Google Places (com.google.android.libraries.places) used by this app: hands out a
 * PlacesClient (see there); the stand-in needs no key.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
