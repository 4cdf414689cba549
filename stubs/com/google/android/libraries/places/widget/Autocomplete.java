/*
 * Stand-in for Google Places used by this app: builds the Intent that opens the stand-in
 * AutocompleteActivity (initial query, hint, country, wanted Place fields) and reads its result:
 * the picked Place (RESULT_OK) or the Status of a failure (AutocompleteActivity.RESULT_ERROR).
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {

    static final String EXTRA_FIELDS = "places_stand_in.fields";
    static final String EXTRA_QUERY = "places_stand_in.query";
    static final String EXTRA_HINT = "places_stand_in.hint";
    static final String EXTRA_COUNTRY = "places_stand_in.country";
    static final String EXTRA_PLACE = "places_stand_in.place";
    static final String EXTRA_STATUS = "places_stand_in.status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent == null ? null : intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(CommonStatusCodes.ERROR);
    }

    public static class IntentBuilder {
        private final ArrayList<Place.Field> fields;
        private String query;
        private String hint;
        private String country;

        /** The mode is accepted; the stand-in screen always fills the window. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = new ArrayList<>(fields);
        }

        public IntentBuilder setInitialQuery(String query) {
            this.query = query;
            return this;
        }

        public IntentBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_FIELDS, fields)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_HINT, hint)
                    .putExtra(EXTRA_COUNTRY, country);
        }
    }
}
