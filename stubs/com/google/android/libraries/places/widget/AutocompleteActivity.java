/*
 * Stand-in for Google Places used by this app: the autocomplete screen, built in code. An
 * EditText (hint and initial query from the Intent) and a ListView of suggestions fetched through
 * PlacesClient as the text changes. Picking one looks the place up on the backend stand-in
 * (GET /maps/api/geocode/json?place_id=<id>) and finishes with RESULT_OK and the Place (only the
 * asked-for fields among ID, NAME, ADDRESS, LAT_LNG); a failed lookup finishes with RESULT_ERROR
 * and a Status. Back finishes with RESULT_CANCELED.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.internal.PlacesHttp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain EditText over a ListView, built in code, rather than the Places SDK's own search
 * screen. Each text change queries PlacesClient, and only the answer for the text still in the box
 * is shown; a failed query just empties the list. Picking a row looks the place up with a geocode
 * request by place_id on the same base host, not a Place Details request. The returned Place holds
 * at most id, name, address and point, and other asked-for fields stay unfilled. With no field
 * list, all four are filled.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    private final List<AutocompletePrediction> predictions = new ArrayList<>();
    private EditText input;
    private ArrayAdapter<CharSequence> listAdapter;
    private PlacesClient client;
    private List<Place.Field> fields;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fields = (List<Place.Field>) intent.getSerializableExtra(Autocomplete.EXTRA_FIELDS);
        client = Places.createClient(this);

        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setSingleLine(true);
        input.setHint(intent.getStringExtra(Autocomplete.EXTRA_HINT));
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(listAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(predictions.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        String query = intent.getStringExtra(Autocomplete.EXTRA_QUERY);
        input.setText(query == null ? "" : query);
    }

    private void search(String query) {
        if (query.trim().isEmpty()) {
            show(new ArrayList<>());
            return;
        }
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setCountry(getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY))
                .build();
        client.findAutocompletePredictions(request)
                .addOnSuccessListener(this, response -> {
                    // 只显示最后一次输入的结果
                    if (query.equals(input.getText().toString())) show(response.getAutocompletePredictions());
                })
                .addOnFailureListener(this, e -> show(new ArrayList<>()));
    }

    private void show(List<AutocompletePrediction> found) {
        predictions.clear();
        predictions.addAll(found);
        listAdapter.clear();
        for (AutocompletePrediction p : found) listAdapter.add(p.getFullText(null));
    }

    private void pick(AutocompletePrediction prediction) {
        String placeId = prediction.getPlaceId();
        String name = prediction.getPrimaryText(null).toString();
        PlacesHttp.async(() -> lookUp(placeId, name))
                .addOnSuccessListener(this, place -> {
                    setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
                    finish();
                })
                .addOnFailureListener(this, e -> {
                    ApiException failure = (ApiException) e;
                    Status status = new Status(failure.getStatusCode(), failure.getStatusMessage());
                    setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
                    finish();
                });
    }

    private Place lookUp(String placeId, String name) throws Exception {
        JsonObject answer = JsonParser.parseString(
                PlacesHttp.get("/maps/api/geocode/json?place_id=" + PlacesHttp.encode(placeId))).getAsJsonObject();
        JsonArray results = answer.has("results") ? answer.getAsJsonArray("results") : new JsonArray();
        if (results.size() == 0) {
            String status = answer.has("status") ? answer.get("status").getAsString() : "ZERO_RESULTS";
            throw new ApiException(new Status(CommonStatusCodes.ERROR, status));
        }
        JsonObject result = results.get(0).getAsJsonObject();
        JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
        LatLng latLng = new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
        String address = result.has("formatted_address") ? result.get("formatted_address").getAsString() : null;
        return new Place(wanted(Place.Field.ID) ? placeId : null, wanted(Place.Field.NAME) ? name : null,
                wanted(Place.Field.ADDRESS) ? address : null, wanted(Place.Field.LAT_LNG) ? latLng : null);
    }

    private boolean wanted(Place.Field field) {
        return fields == null || fields.contains(field);
    }
}
