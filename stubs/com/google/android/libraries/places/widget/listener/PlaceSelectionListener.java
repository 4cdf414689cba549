/*
 * Stand-in for Google Places used by this app: told by AutocompleteSupportFragment which place
 * was picked, or why the pick failed.
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
