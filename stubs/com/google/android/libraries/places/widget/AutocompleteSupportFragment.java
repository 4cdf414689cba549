/*
 * Stand-in for Google Places used by this app: a search box fragment (a TextView showing the
 * hint or the picked name). A tap opens the stand-in AutocompleteActivity with the fragment's
 * settings; the result goes to the PlaceSelectionListener (onPlaceSelected / onError). It has a
 * no-argument constructor, so a <fragment android:name=...> tag can inflate it.
 */
package com.google.android.libraries.places.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private static final int REQUEST_CODE = 30421;

    private List<Place.Field> fields = new ArrayList<>();
    private AutocompleteActivityMode mode = AutocompleteActivityMode.FULLSCREEN;
    private String[] countries = new String[0];
    private CharSequence hint;
    private CharSequence text;
    private PlaceSelectionListener listener;
    private TextView box;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        box = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // Only the first code from setCountries reaches the search screen, so the others are
        // ignored here; the Places library limits results to every country given.
        box.setOnClickListener(v -> startActivityForResult(new Autocomplete.IntentBuilder(mode, fields)
                .setInitialQuery(text == null ? null : text.toString())
                .setHint(hint == null ? null : hint.toString())
                .setCountry(countries.length > 0 ? countries[0] : null)
                .build(requireContext()), REQUEST_CODE));
        refresh();
        return box;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || listener == null) return;
        if (resultCode == android.app.Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            setText(place.getName());
            listener.onPlaceSelected(place);
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            listener.onError(Autocomplete.getStatusFromIntent(data));
        }
    }

    private void refresh() {
        if (box == null) return;
        box.setHint(hint);
        box.setText(text);
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        fields = new ArrayList<>(placeFields);
        return this;
    }

    public AutocompleteSupportFragment setActivityMode(AutocompleteActivityMode activityMode) {
        mode = activityMode;
        return this;
    }

    public AutocompleteSupportFragment setCountry(String country) {
        return setCountries(country);
    }

    public AutocompleteSupportFragment setCountries(String... countryCodes) {
        countries = countryCodes == null ? new String[0] : countryCodes;
        return this;
    }

    public AutocompleteSupportFragment setHint(CharSequence hintText) {
        hint = hintText;
        refresh();
        return this;
    }

    public AutocompleteSupportFragment setText(CharSequence query) {
        text = query;
        refresh();
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener placeSelectionListener) {
        listener = placeSelectionListener;
    }
}
