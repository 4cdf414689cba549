/*
 * Stand-in for Google Places used by this app: findAutocompletePredictions asks Google's maps
 * host (or the address in s4u.google) GET /maps/api/place/autocomplete/json?input=<query>[&components=country:<cc>]
 * off the main thread and completes the Task on the main thread. A failed call or a status other
 * than OK / ZERO_RESULTS fails the Task with an ApiException.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.internal.PlacesHttp;

public class PlacesClient {

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery();
        String country = request.getCountry();
        return PlacesHttp.async(() -> {
            String path = "/maps/api/place/autocomplete/json?input=" + PlacesHttp.encode(query)
                    + (country == null ? "" : "&components=country:" + PlacesHttp.encode(country.toLowerCase()));
            FindAutocompletePredictionsResponse response = PlacesHttp.GSON.fromJson(PlacesHttp.get(path),
                    FindAutocompletePredictionsResponse.class);
            if (response == null || !("OK".equals(response.status) || "ZERO_RESULTS".equals(response.status))) {
                throw new ApiException(new Status(CommonStatusCodes.ERROR, response == null ? "empty answer" : response.status));
            }
            return response;
        });
    }
}
