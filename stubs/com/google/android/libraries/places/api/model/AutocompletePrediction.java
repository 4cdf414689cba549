/*
 * Stand-in for Google Places used by this app: one autocomplete suggestion, read by Gson from the
 * backend stand-in's /maps/api/place/autocomplete/json answer (place_id, description,
 * structured_formatting.main_text / secondary_text). Texts come back as SpannableString; the
 * style argument is accepted and not applied.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import com.google.gson.annotations.SerializedName;

public final class AutocompletePrediction {

    @SerializedName("place_id")
    private String placeId;
    @SerializedName("description")
    private String description;
    @SerializedName("structured_formatting")
    private Formatting formatting;

    private static final class Formatting {
        @SerializedName("main_text")
        String mainText;
        @SerializedName("secondary_text")
        String secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return new SpannableString(formatting != null && formatting.mainText != null ? formatting.mainText : text(description));
    }

    public SpannableString getFullText(CharacterStyle style) {
        return new SpannableString(description != null ? description : text(formatting == null ? null : formatting.mainText));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
