/*
 * Stand-in for Google Places used by this app: the suggestions an autocomplete lookup found
 * (Gson reads it straight from the backend stand-in's {"predictions":[...],"status":...}).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

public final class FindAutocompletePredictionsResponse {

    List<AutocompletePrediction> predictions;
    String status;

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return predictions == null ? new ArrayList<>() : predictions;
    }
}
