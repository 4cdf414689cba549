/*
 * Builds a mutable list of every Place.Field constant minus the ones passed in. With no arguments
 * it returns them all, in declaration order.
 */
package com.s4u.ui.activity.map;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地点查询要返回的字段：全部字段去掉指定的几项。
 */
public final class FieldSelector {

    private FieldSelector() {
    }

    public static List<Place.Field> allExcept(Place.Field... placeFieldsToOmit) {
        List<Place.Field> fields = new ArrayList<>(Arrays.asList(Place.Field.values()));
        fields.removeAll(Arrays.asList(placeFieldsToOmit));
        return fields;
    }
}
