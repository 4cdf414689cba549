/*
 * Lets the user pick a place in Australia and hands back its coordinates: longitude goes to
 * preference key "StoreSiteX", latitude to "StoreSiteY", then the activity sets result code 9999
 * and finishes. A place can come from three paths. Typed text is debounced into Places
 * autocomplete predictions, and a tapped prediction is resolved by a Retrofit lookup. History
 * labels, the city grid or the search text open the full-screen Places autocomplete screen, whose
 * result arrives in onActivityResult. A PlaceSelectionListener does the same for the autocomplete
 * fragment. Search history is one comma-joined preference string, newest first, and both history
 * readers and writers share it.
 */
package com.s4u.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.labels.LabelsView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.leaf.library.StatusBarUtil;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.database.databean.AddressEntity;
import com.s4u.database.databean.map.MapSelectLocationBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.ui.activity.adapter.LocationSelectAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MapSearchActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Clears the whole stored search history when tapped (see onClick).
     */
    private ImageButton ib_delete_history;
    /**
     * Holds the history labels; it is hidden while the user types and shown again when the search
     * box loses focus.
     */
    private LinearLayout historyLay;
    private LabelsView historyLabels;
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private AutocompleteSupportFragment autocompleteSupportFragment;
    private List<Place.Field> placeFields;
    /**
     * Gate for history label taps. It drops to false on the first tap and comes back only in
     * onActivityResult, so repeated taps can't start more than one autocomplete screen at a time.
     */
    private boolean labelEnabled = true;
    /**
     * Read from the "type" intent extra. When true, the manual-positioning button only finishes;
     * when false it also opens MainMapActivity.
     */
    private boolean isResult = false;
    private PlacesClient placesClient;
    private RecyclerView search_recyclerView;
    private RecyclerView mSelectRecylcerView;
    private TextView tv_map_search;
    private ProgressBar progressBar;
    /**
     * Used only to debounce typed queries; each keystroke clears every pending callback on it.
     */
    private Handler handler = new Handler();

    /**
     * Request code for startActivityForResult; onActivityResult handles only results that carry
     * this code.
     */
    private static int AUTOCOMPLETE_REQUEST_CODE = 10099;
    private SearchAdapter adapter;
    private LocationSelectAdapter mSelectAdapter;
    private AutocompleteSessionToken sessionToken;

    /**
     * Backing list handed to SearchAdapter in initView; setNewData later replaces the adapter's
     * data with each prediction response.
     */
    private List<AutocompletePrediction> autocompletePredictionList = new ArrayList<>();

    /**
     * Backing list for the city grid adapter; setHotCity swaps in the fixed city list.
     */
    private List<MapSelectLocationBean> mapSelectLocationBeanList = new ArrayList<>();

    private void initSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves the SearchView to run its default submit handling after the
            // query is saved to history.
            @Override
            public boolean onQueryTextSubmit(String query) {
                saveSearchHistory(query);
                return false;
            }

            // Debounces typing: each change cancels the request still waiting and schedules a new
            // one 300 ms later. Typing "s", "sy", "syd" within 300 ms sends one request, for
            // "syd". Returning true marks the change as handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                historyLay.setVisibility(View.GONE);
                // The bar stays in busy mode until a success or failure listener in
                // getPlacePredictions turns it off.
                progressBar.setIndeterminate(true);
                handler.removeCallbacksAndMessages(null);//清掉之前还未触发的事件
                handler.postDelayed(() -> {
                    getPlacePredictions(newText);
                }, 300);
                return true;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //输入框被点击的时候显示
                if (hasFocus) {
                    search_recyclerView.setVisibility(View.VISIBLE);
                    historyLay.setVisibility(View.GONE);
                } else {
                    search_recyclerView.setVisibility(View.GONE);
                    historyLay.setVisibility(View.VISIBLE);
                    // Reloads history from preferences on each focus loss, so entries saved while
                    // typing appear at once.
                    List<String> listData = new ArrayList<>();
                    listData.addAll(getSearchHistory());
                    historyLabels.setLabels(listData);
                }
            }
        });
    }

    private void startAutocompleteActivity(String query) {
        // Builds the full-screen autocomplete intent, limited to Australia and pre-filled with
        // query. The picked place comes back through onActivityResult under
        // AUTOCOMPLETE_REQUEST_CODE.
        List<Place.Field> fields = FieldSelector.allExcept(Place.Field.ADDRESS_COMPONENTS,
                Place.Field.OPENING_HOURS, Place.Field.PHONE_NUMBER, Place.Field.UTC_OFFSET,
                Place.Field.WEBSITE_URI);

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).setInitialQuery(query).setHint("search").setCountry("Au")
                .build(this);
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        // initView must run before initData, because initData fills historyLabels and
        // mSelectAdapter, which initView creates.
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Going back picks nothing; only a picked place returns 9999.
            setResult(RESULT_CANCELED);
            finish();
            // Applied after finish so the closing screen slides out to the right.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));//状态栏白色
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        toolbar = findViewById(R.id.toolbar);
        tv_map_search = findViewById(R.id.tv_map_search);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        common_toolbar_title_tv.setText(getResources().getText(R.string.search));
        ib_delete_history = findViewById(R.id.ib_delete_history);
        progressBar = findViewById(R.id.progress_bar);
        historyLay = findViewById(R.id.app_search_recording);
        historyLabels = findViewById(R.id.app_search_class_tab);
        mSelectRecylcerView = findViewById(R.id.app_map_search_history_address_recyclerView);
        search_recyclerView = findViewById(R.id.search_recyclerView);
        // One session token is made per activity instance and reused for every prediction request
        // that getPlacePredictions sends.
        sessionToken = AutocompleteSessionToken.newInstance();
        placesClient = Places.createClient(this);
        ib_delete_history.setOnClickListener(this);
        tv_map_search.setOnClickListener(this);
        search_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Predictions list; item clicks are wired in getPlacePredictions, not here.
        adapter = new SearchAdapter(autocompletePredictionList);
        search_recyclerView.setAdapter(adapter);
        // labelEnabled lets only one label tap launch autocomplete. It is set back to true when
        // the autocomplete screen returns, so later label taps work again.
        historyLabels.setOnLabelSelectChangeListener((view, data, isSelect, position) -> {
            if (labelEnabled) {
                labelEnabled = false;
                saveSearchHistory(view.getText().toString());
                startAutocompleteActivity(view.getText().toString());
            }
        });

        // Fixed city shortcuts in a four-column grid, filled by setHotCity.
        mSelectRecylcerView.setLayoutManager(new GridLayoutManager(this, 4));
        mSelectAdapter = new LocationSelectAdapter(mapSelectLocationBeanList);
        mSelectRecylcerView.setAdapter(mSelectAdapter);
        mSelectAdapter.addChildClickViewIds(R.id.ll_content, R.id.map_place_item_title);
        // A tap on a city cell's container or its title opens autocomplete pre-filled with that
        // city's name. Unlike a label tap, it neither writes history nor checks labelEnabled.
        mSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_content:
                    case R.id.map_place_item_title:
                        startAutocompleteActivity(mSelectAdapter.getData().get(position).getAddressName());
                        break;
                }
            }
        });
    }

    /**
     * Gives the fragment the same field exclusions, country and mode as startAutocompleteActivity,
     * and sends its selection to getPlaceSelectionListener.
     */
    private void setupAutocompleteSupportFragment() {
        placeFields = FieldSelector.allExcept(Place.Field.ADDRESS_COMPONENTS,
                Place.Field.OPENING_HOURS, Place.Field.PHONE_NUMBER, Place.Field.UTC_OFFSET,
                Place.Field.WEBSITE_URI);
        autocompleteSupportFragment.setPlaceFields(placeFields);
        autocompleteSupportFragment.setActivityMode(AutocompleteActivityMode.FULLSCREEN);
        autocompleteSupportFragment.setCountry("Au");
        autocompleteSupportFragment.setHint("please enter postcode or suburb");
        autocompleteSupportFragment.setOnPlaceSelectedListener(getPlaceSelectionListener());
    }

    @NonNull
    private PlaceSelectionListener getPlaceSelectionListener() {
        // Does what the RESULT_OK branch of onActivityResult does: save the name to history, store
        // longitude then latitude, return 9999 and finish.
        return new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                LogUtils.e(place.getName() + "....." + place.getLatLng());
                saveSearchHistory(place.getName());
                PreferenceHelper.write(MapSearchActivity.this, "IgnoranceData", "StoreSiteX", place.getLatLng().longitude + "");
                PreferenceHelper.write(MapSearchActivity.this, "IgnoranceData", "StoreSiteY", place.getLatLng().latitude + "");
                setResult(9999);
                finish();

            }

            @Override
            public void onError(@NonNull Status status) {
            }
        };
    }

    /**
     * Chains setters on the fragment: it sets the query text and reuses placeFields, so
     * placeFields must already be set by setupAutocompleteSupportFragment.
     */
    private void searchQuery(String query) {
        autocompleteSupportFragment
                .setPlaceFields(placeFields)
                .setText(query)
                .setHint("Search")
                .setCountries("Au")
                .setActivityMode(AutocompleteActivityMode.FULLSCREEN);
    }

    private void getPlacePredictions(String s) {
        // Asks Places for establishment predictions in Australia matching s, under the activity's
        // shared session token.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest
                .builder()
                .setSessionToken(sessionToken)
                .setTypeFilter(TypeFilter.ESTABLISHMENT) //过滤器
                .setQuery(s) //查询的内容
                .setCountry("Au")
                .build();

        // On success the adapter shows the new predictions and the empty layout is set for a
        // response with none. On failure the adapter keeps its old data and gets the same empty
        // layout. Either way the busy bar stops.
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(findAutocompletePredictionsResponse -> {
            List<AutocompletePrediction> predictionList = findAutocompletePredictionsResponse.getAutocompletePredictions();
            adapter.setNewData(predictionList);
            progressBar.setIndeterminate(false);
            adapter.setEmptyView(R.layout.search_error_lay);
        }).addOnFailureListener(e -> {
            progressBar.setIndeterminate(false);
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                // Only ApiException carries a status code, so other failures just stop the bar
                // without logging.
                Log.e("TAG", "Place not found: " + apiException.getStatusCode());
            }
            adapter.setEmptyView(R.layout.search_error_lay);
        });
        // Set again on every request, but it reads the adapter's data at click time, so a tap
        // always maps to the list on screen. The qualified MapSearchActivity.this.adapter is
        // needed because the callback's own adapter parameter hides the field.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                getAddressDetail(MapSearchActivity.this.adapter.getData().get(position));
            }
        });
    }

    /**
     * Resolves a prediction's place_id into coordinates through TestApi.getAddress.
     * bindUntilEvent(DESTROY) disposes the call when the activity is destroyed, so onNext cannot
     * run after that.
     */
    private void getAddressDetail(AutocompletePrediction autocompletePrediction) {
        HashMap<String, String> params = new HashMap<>();
        params.put("place_id", autocompletePrediction.getPlaceId());
        params.put("key", "YOUR_GOOGLE_API_KEY");
        RetrofitApiFactory.createApi(TestApi.class)
                .getAddress(params)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new BaseObserver<AddressEntity>() {
                    @Override
                    protected void onError(com.s4u.http.ApiException e) {

                    }

                    @Override
                    public void onNext(AddressEntity addressEntity) {
                        // With no results the activity stays open and no coordinates are written,
                        // so the user can pick another prediction.
                        if (addressEntity.getResults() == null || addressEntity.getResults().isEmpty()) {
                            return;
                        }
                        // Only the first result is used; longitude goes to StoreSiteX and latitude
                        // to StoreSiteY, the same keys the Places paths write.
                        PreferenceHelper.write(MapSearchActivity.this, "IgnoranceData", "StoreSiteX", String.valueOf(addressEntity.getResults().get(0).getGeometry().getLocation().getLng()));
                        PreferenceHelper.write(MapSearchActivity.this, "IgnoranceData", "StoreSiteY", String.valueOf(addressEntity.getResults().get(0).getGeometry().getLocation().getLat()));
                        setResult(9999);
                        finish();
                    }
                });
    }

    protected void initData() {
        // Missing extra counts as false, which makes the manual-positioning button also open
        // MainMapActivity.
        isResult = getIntent().getBooleanExtra("type", false);
        List<String> listData = new ArrayList<>();
        listData.addAll(getSearchHistory());
        historyLabels.setLabels(listData);
        setHotCity();
    }

    /**
     * A fixed list of 15 cities; it never comes from stored history.
     */
    private void setHotCity() {
        List<MapSelectLocationBean> list = new ArrayList<>();
        list.add(new MapSelectLocationBean("Sydney"));
        list.add(new MapSelectLocationBean("Melbourne"));
        list.add(new MapSelectLocationBean("Brisbane"));
        list.add(new MapSelectLocationBean("Perth"));
        list.add(new MapSelectLocationBean("Adelaide"));
        list.add(new MapSelectLocationBean("Gold Coast"));
        list.add(new MapSelectLocationBean("Newcastle"));
        list.add(new MapSelectLocationBean("Canberra"));
        list.add(new MapSelectLocationBean("Sunshine Coast"));
        list.add(new MapSelectLocationBean("Wollongong"));
        list.add(new MapSelectLocationBean("Hobart"));
        list.add(new MapSelectLocationBean("Geelong"));
        list.add(new MapSelectLocationBean("Townsville"));
        list.add(new MapSelectLocationBean("Cairns"));
        list.add(new MapSelectLocationBean("Darwin"));
        mSelectAdapter.setNewData(list);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {

        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            // Reset for every result with this request code, whether the user picked a place,
            // cancelled or hit an error, so the label gate never stays closed.
            labelEnabled = true;
            if (resultCode == RESULT_OK) {
                // RESULT_OK path: save the name to history, store longitude then latitude, return
                // 9999 and finish. Cancel and error leave the user on this screen.
                Place place = Autocomplete.getPlaceFromIntent(intent);
                LogUtils.e("RESULT_OK" + StringUtil.stringifyAutocompleteWidget(place, true));
                saveSearchHistory(place.getName());
                PreferenceHelper.write(this, "IgnoranceData", "StoreSiteX", place.getLatLng().longitude + "");
                PreferenceHelper.write(MapSearchActivity.this, "IgnoranceData", "StoreSiteY", place.getLatLng().latitude + "");
                setResult(9999);
                finish();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(intent);
                LogUtils.e("RESULT_ERROR" + status.getStatusMessage());
            }

        }
        // Called for every request code, after the autocomplete branch has run.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_content_topleft:
                finish();
                break;
            case R.id.app_map_button_go_manual_positioning:
                // Both branches finish this screen; only when the caller did not ask for a result
                // is MainMapActivity opened as well.
                if (isResult) {
                    finish();
                } else {
                    finish();
                    startActivity(new Intent(this, MainMapActivity.class));
                }
                break;
            case R.id.ib_delete_history:
                // Writing an empty string is the cleared state; getSearchHistory returns an empty
                // list for it.
                PreferenceHelper.write(App.getContext(),
                        "IgnoranceData", "HistoricalSearchAddress", "");
                List<String> listData = new ArrayList<>();
                historyLabels.setLabels(listData);
                break;
            case R.id.tv_map_search:
                // Opens autocomplete with an empty initial query, so the user starts typing from
                // scratch.
                startAutocompleteActivity("");

                break;
        }
    }

    /**
     * 保存搜索历史
     */
    public static void saveSearchHistory(String item) {
        // History is one comma-joined string in "IgnoranceData", newest first, with at most 8
        // entries. An item that contains a comma comes back from getSearchHistory as separate
        // entries.
        String string = PreferenceHelper.readString(App.getContext(), "IgnoranceData",
                "HistoricalSearchAddress");
        if (TextUtils.isEmpty(string)) string = "";
        // String.split drops trailing empty fields. Stored "A,B," gives [A, B], and an empty store
        // gives [""].
        String[] split = string.split(",");
        List<String> list = new ArrayList<String>(Arrays.asList(split));

        // 判断集合是否为空，不为空判断集合中是否含有重复元素，有则删除
        if (list.size() > 0) {
            // Removes the first equal entry so a repeat moves to the front and is not duplicated.
            // With [A, B] and item B, the list becomes [A], then [B, A] after the insert.
            for (int i = 0; i < list.size(); i++) {
                if (item.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            // 把当前元素放进集合第一位
            list.add(0, item);
            // 如果集合长度大于8，删除多余的元素最后最早的那一位
            if (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            // Each entry gets a trailing comma. [B, A] is written as "B,A,". From an empty store,
            // [item, ""] is written as "item,,", and the split on the next read drops the empty
            // tail.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i) + ",");
            }
            PreferenceHelper.write(App.getContext(),
                    "IgnoranceData", "HistoricalSearchAddress", sb.toString());
        } else {
            PreferenceHelper.write(App.getContext(),
                    "IgnoranceData", "HistoricalSearchAddress", item);
        }

    }

    /**
     * 获得搜索历史
     */
    public static List<String> getSearchHistory() {
        String string = PreferenceHelper.readString(App.getContext(), "IgnoranceData",
                "HistoricalSearchAddress");
        List<String> list = new ArrayList<>();
        // Null or empty storage, including the cleared state from onClick, gives a new empty list.
        if (TextUtils.isEmpty(string)) return list;
        String[] split = string.split(",");
        list = new ArrayList<String>(Arrays.asList(split));
        // Drops a lone empty entry so callers never get a blank label.
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;
    }

    /**
     * 保存地址历史
     */
    public static void saveSelectLocationHistory(String item) {
        // Same scheme as saveSearchHistory on the key "HistoricalSelectAddress", but it keeps up
        // to 10 entries.
        String string = PreferenceHelper.readString(App.getContext(), "IgnoranceData",
                "HistoricalSelectAddress");
        if (TextUtils.isEmpty(string)) string = "";
        String[] split = string.split(",");
        List<String> list = new ArrayList<String>(Arrays.asList(split));
        // 判断集合是否为空，不为空判断集合中是否含有重复元素，有则删除
        if (list.size() > 0) {
            // Moves an existing equal entry to the front instead of duplicating it.
            for (int i = 0; i < list.size(); i++) {
                if (item.equals(list.get(i))) {
                    list.remove(i);
                    break;
                }
            }
            // 把当前元素放进集合第一位
            list.add(0, item);
            // 如果集合长度大于10，删除多余的元素最后最早的那一位
            if (list.size() > 10) {
                list.remove(list.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i) + ",");
            }
            PreferenceHelper.write(App.getContext(),
                    "IgnoranceData", "HistoricalSelectAddress", sb.toString());
        } else {
            PreferenceHelper.write(App.getContext(),
                    "IgnoranceData", "HistoricalSelectAddress", item);
        }

    }

    /**
     * 获得地址历史
     */
    public static List<MapSelectLocationBean> getSelectLocationHistory() {
        List<MapSelectLocationBean> addressHistoryResultList = new ArrayList<>();
        // Reads the comma-joined "HistoricalSelectAddress" string that saveSelectLocationHistory
        // writes.
        String string = PreferenceHelper.readString(App.getContext(), "IgnoranceData",
                "HistoricalSelectAddress");
        List<String> addressHistoryList = new ArrayList<>();
        if (TextUtils.isEmpty(string)) return addressHistoryResultList;
        String[] split = string.split(",");
        addressHistoryList = new ArrayList<String>(Arrays.asList(split));
        // Same lone-empty-entry cleanup as getSearchHistory.
        if (addressHistoryList.size() == 1 && addressHistoryList.get(0).equals("")) {
            addressHistoryList.clear();
        }
        if (addressHistoryList.size() > 0) {
            for (String address : addressHistoryList) {
                List<String> childAddressList = new ArrayList<>();
                // Each stored entry is split on "@@@" into its parts.
                String[] split1 = address.split("@@@");
                childAddressList = new ArrayList<String>(Arrays.asList(split1));
                if (childAddressList.size() > 0) {

                }
            }
        }

        return addressHistoryResultList;
    }

}
