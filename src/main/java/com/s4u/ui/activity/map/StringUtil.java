/*
 * Formats a Place as one log line: its name, then latitude and longitude in parentheses when
 * present, for example "Autocomplete Widget Result: Sydney (-33.8688, 151.2093)". With raw set, it
 * appends the Place's toString on a new line.
 */
package com.s4u.ui.activity.map;

import com.google.android.libraries.places.api.model.Place;

/**
 * 地点的日志文字。
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @param raw 为 true 时附上 Place 的完整内容
     */
    public static String stringifyAutocompleteWidget(Place place, boolean raw) {
        StringBuilder builder = new StringBuilder();
        builder.append("Autocomplete Widget Result: ").append(place.getName());
        if (place.getLatLng() != null) {
            builder.append(" (").append(place.getLatLng().latitude).append(", ")
                    .append(place.getLatLng().longitude).append(")");
        }
        if (raw) {
            builder.append("\n").append(place);
        }
        return builder.toString();
    }
}
