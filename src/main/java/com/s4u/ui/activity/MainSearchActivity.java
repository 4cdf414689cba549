/*
 * Search screen that takes a keyword from the edit box, a history label or a hot-word label,
 * records it in a comma-joined preference string, and opens SearchResultAc with the keyword and
 * the chosen search type. initView wires the buttons, keyboard action and toolbar menu, and fills
 * the history labels from getSearchHistory; initData then requests hot words over Retrofit and
 * fills the second label view. Every search path calls saveSearchHistory before SearchData, so the
 * updateLabels call inside SearchData already shows the new keyword at the front. searchType is
 * shared state: the popup sets it, and SearchData reads it when launching the result screen.
 */
package com.s4u.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.hotword.RPHotWords;
import com.s4u.database.databean.hotword.RQHotWords;
import com.s4u.database.databean.shop.SearchShopEntity;
import com.s4u.database.databean.text.ShopPriceBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 描述：搜索界面
 */

public class MainSearchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout ShowView;
    private LinearLayout RSRecording;
    private LabelsView app_search_class_tab,app_search_hot_tab;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private TextView searchTypeText,common_toolbar_title_tv;
    private LinearLayout  searchTypeContentLay;
    private PopupWindow pwindow;
    private AppCompatImageButton search_back;
    private ImageButton ib_search_view;
    private EditText searchView;
    private ImageButton searchConfirm;
    private ImageView deleteHistory;
    private LinearLayout searTypeLay;
    private List<SearchShopEntity> records = new ArrayList<>();
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    private Set<String> label = new ArraySet<>();

    /**
     * The type popup sets this, and SearchData passes it to the result screen under
     * UIHelper.SearchType.
     */
    private int searchType = 0;  //0:商品   1:店铺
    /**
     * initData loads hot words only while this is 0, its initial value.
     */
    private int activityType = 0;
    private Toolbar toolbar;
    private final int RESULT_CODE = 111;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_search;
    }

    @Override
    protected void initView() {
        search_back = (AppCompatImageButton) findViewById(R.id.search_back);
        ib_search_view = (ImageButton) findViewById(R.id.ib_search_view);
        RSRecording = (LinearLayout) $findViewById(R.id.app_search_recording);
        app_search_class_tab = (LabelsView) $findViewById(R.id.app_search_class_tab);
        app_search_hot_tab = (LabelsView) $findViewById(R.id.app_search_hot_tab);
        ShowView = (RelativeLayout) $findViewById(R.id.app_main_search_showview_layout);
        searTypeLay = (LinearLayout) $findViewById(R.id.search_type_lay);
        searchTypeContentLay = (LinearLayout) $findViewById(R.id.search_type_content_layout);
        searchTypeText = (TextView) $findViewById(R.id.search_type);
        searchConfirm = (ImageButton) $findViewById(R.id.search_confirm);
        searchView = (EditText) $findViewById(R.id.search_edit);
        deleteHistory = (ImageView) $findViewById(R.id.delete_history);

        // mStateView wraps ShowView; the text watcher below switches it back to its content when
        // the box is cleared.
        mStateView = StateView.inject(ShowView);

        search_back.setOnClickListener(this);
        searTypeLay.setOnClickListener(this);
        searchConfirm.setOnClickListener(this);
        deleteHistory.setOnClickListener(this);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case is handled: once the box is cleared, the state view returns
                // to its content view, whatever state it showed before.
                if (TextUtils.isEmpty(searchView.getText().toString())) {
                    mStateView.showContent();
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because common_toolbar_title_tv shows the title; the up
        // arrow is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled (false);
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        toolbar.inflateMenu (R.menu.menu_history);//设置右上角的填充菜单
        common_toolbar_title_tv.setText(getString(R.string.search));

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.delete) {
                    // Writing an empty string wipes the history, and getSearchHistory returns an
                    // empty list for it, so the loop adds nothing and the history labels end up
                    // empty.
                    PreferenceHelper.write(App.getContext(), "IgnoranceData", "HistoricalSearch", "");
                    List<ShopPriceBean> labels = new ArrayList<>();
                    List<String> searchHistory = getSearchHistory();
                    for (int i = 0; i < searchHistory.size(); i++) {
                        labels.add(new ShopPriceBean(searchHistory.get(i), 0, 0, i));
                    }
                    app_search_class_tab.setLabels(labels, new LabelsView.LabelTextProvider<ShopPriceBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, ShopPriceBean data) {
                            return data.getShowContent();
                        }
                    });
                    // Clears any selection left on the hot-word labels so the view shows no stale
                    // choice.
                    app_search_hot_tab.clearAllSelect();
                }
                return true;
            }
        });



        //搜索button
        ib_search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box starts no search and saves no history.
                if (!TextUtils.isEmpty(searchView.getText().toString())) {
                    saveSearchHistory(searchView.getText().toString());
                    SearchData(searchView.getText().toString());
                }
            }
        });

        // The history labels set a few lines below replace whatever this list puts into
        // app_search_class_tab.
        ArrayList<String> list = new ArrayList<>();
        if (label.size() == 0) {
            list.add("无");
        } else {
            list.addAll(label);
        }

        app_search_class_tab.setLabels(list);


        ArrayList<ShopPriceBean> labels = new ArrayList<>();
        List<String> searchHistory = getSearchHistory();
        // Each stored keyword becomes a ShopPriceBean holding its text and position i; only
        // getShowContent is read back, both for display and on click.
        for (int i = 0; i < searchHistory.size(); i++) {
            labels.add(new ShopPriceBean(searchHistory.get(i), 0, 0, i));
        }
        app_search_class_tab.setLabels(labels, new LabelsView.LabelTextProvider<ShopPriceBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ShopPriceBean data) {
                // This provider also styles each history label with the rounded background and
                // text colour, which the one in updateLabels does not.
                label.setBackgroundResource(R.drawable.search_round);
                label.setTextColor(getResources().getColor(R.color.colorblack6));
                return data.getShowContent();
            }
        });

        app_search_class_tab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The cast holds because every label list set on this tab is built from
                // ShopPriceBean.
                ShopPriceBean shopPriceBean = (ShopPriceBean) data;
                saveSearchHistory(shopPriceBean.getShowContent());
                SearchData(shopPriceBean.getShowContent());
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard's search key and its done key start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(searchView.getText().toString())) {
                        saveSearchHistory(searchView.getText().toString());
                        SearchData(searchView.getText().toString());
                    }
                    // The action is consumed even when the box is empty, so the keyboard does not
                    // fall back to its default handling.
                    return true;
                }
                return false;
            }
        });

        app_search_hot_tab.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The cast holds because getHotWords fills this tab with RPHotWords.records items.
                RPHotWords.records records = (RPHotWords.records) data;
                saveSearchHistory(records.getHotWord());
                SearchData(records.getHotWord());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //toolbar的菜单设置
        getMenuInflater ().inflate (R.menu.menu_history, menu);
        return super.onCreateOptionsMenu (menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId () == android.R.id.home) {
            finish ();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }

    /**
     * Rebuilds the history labels from preferences and clears the hot-word selection; SearchData
     * calls it after the keyword has already been saved.
     */
    public void updateLabels(){
        List<ShopPriceBean> labels = new ArrayList<>();
        List<String> searchHistory = getSearchHistory();
        for (int i = 0; i < searchHistory.size(); i++) {
            labels.add(new ShopPriceBean(searchHistory.get(i), 0, 0, i));
        }
        app_search_class_tab.setLabels(labels, new LabelsView.LabelTextProvider<ShopPriceBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ShopPriceBean data) {
                return data.getShowContent();
            }
        });
        app_search_hot_tab.clearAllSelect();
    }



    //弹出选择搜索类型
    private void showAddPopupWindow() {
        // Any failure while inflating or showing the popup is only logged, and the type stays
        // unchanged.
        try {
            //加载布局

            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_search_type, null);
            // Each call builds a new popup and replaces pwindow; the last constructor argument
            // makes it focusable.
            pwindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            LinearLayout commodity_lay = (LinearLayout) contentView.findViewById(R.id.commodity_lay);
            LinearLayout shop_lay = (LinearLayout) contentView.findViewById(R.id.shop_lay);

            commodity_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing products sets type 0 and updates the visible type label before
                    // closing the popup.
                    searchType = 0;
                    searchTypeText.setText(getString(R.string.pop_products));
                    pwindow.dismiss();
                }
            });

            shop_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing stores sets type 1 in the same way.
                    searchType = 1;
                    searchTypeText.setText(getString(R.string.pop_store));
                    pwindow.dismiss();
                }
            });

            pwindow.setFocusable(true);
            // Together with focusability, this lets a touch outside the popup dismiss it.
            pwindow.setOutsideTouchable(true);
            // The popup opens directly below searchTypeContentLay.
            pwindow.showAsDropDown(searchTypeContentLay);
            pwindow.update();

        } catch (Exception e) {
            LogUtils.d("showAddPopupWindow ---->Exception: " + e);
        }
    }

    @Override
    public void hintKeyBoard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        if (imm.isActive()) {

            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void initData() {
        if (activityType == 0) {
            getHotWords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_confirm:
                if (!TextUtils.isEmpty(searchView.getText().toString())) {
                    saveSearchHistory(searchView.getText().toString());
                    SearchData(searchView.getText().toString());
                }
                break;
            case R.id.delete_history:
                // Same clearing steps as the toolbar's delete item: wipe the preference, rebuild
                // the now-empty history labels and clear the hot-word selection.
                PreferenceHelper.write(App.getContext(), "IgnoranceData", "HistoricalSearch", "");
                List<ShopPriceBean> labels = new ArrayList<>();
                List<String> searchHistory = getSearchHistory();
                for (int i = 0; i < searchHistory.size(); i++) {
                    labels.add(new ShopPriceBean(searchHistory.get(i), 0, 0, i));
                }
                app_search_class_tab.setLabels(labels, new LabelsView.LabelTextProvider<ShopPriceBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, ShopPriceBean data) {
                        return data.getShowContent();
                    }
                });
                app_search_hot_tab.clearAllSelect();
                break;
            case R.id.search_type_lay:
                // Opens the product/store chooser that sets searchType.
                showAddPopupWindow();
                break;
        }
    }

    /**
     * Refreshes history labels, hides the keyboard and drops focus from the box before launching
     * the result screen, so returning to this screen does not reopen the keyboard on the edit box.
     */
    public void SearchData(String str){
        updateLabels();
        hintKeyBoard();
        searchView.clearFocus();
        // Assigns the inherited bundle field rather than a local variable.
        bundle = new Bundle();
        bundle.putInt(UIHelper.SearchType,searchType);
        // The result screen always receives 1 for UIHelper.SearchActivityType from here, while
        // this screen's own activityType stays 0.
        bundle.putInt(UIHelper.SearchActivityType,1);
        bundle.putString(UIHelper.SearchText,str);
        Intent intent = new Intent(this, SearchResultAc.class);
        intent.putExtras(bundle);
        // The screen is started with request code 110; this class does not override
        // onActivityResult.
        startActivityForResult(intent, 110);


    }

    //获取热门搜索词
    private void getHotWords(){
        RQHotWords rqHotWords = new RQHotWords();
        RQHotWords.DataBean dataBean = new RQHotWords.DataBean();
        // The sign starts empty so the first serialization covers only the unsigned request.
        rqHotWords.setSign("");
        // The request asks for page 1 with 6 hot words.
        dataBean.setSize("6");
        dataBean.setCurrent("1");
        rqHotWords.setData(dataBean);
        // HTML escaping is disabled so characters such as = and & stay literal in the JSON that is
        // passed to the signer.
        String interRequest = new GsonBuilder().disableHtmlEscaping().create().toJson(rqHotWords);
        try {
            interRequest = SignUtil.getSignReportURL(interRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signer's output is stored as the request's sign before the request is sent.
        rqHotWords.setSign(interRequest);
        // Work runs through the shared scheduler helper, handleResult unwraps the response, and
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed.
        RetrofitApiFactory.createApi(TestApi.class)
                .getHotWords(rqHotWords)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPHotWords>(){
                    @Override
                    public void onNext(RPHotWords rpHotWords) {
                        //热门搜索
                        if(rpHotWords.getRecords().size() != 0){
                            app_search_hot_tab.setLabels(rpHotWords.getRecords(), new LabelsView.LabelTextProvider<RPHotWords.records>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, RPHotWords.records data) {
                                    label.setBackgroundResource(R.drawable.search_round);
                                    label.setTextColor(getResources().getColor(R.color.colorblack6));
                                    // Newlines are stripped so each hot word renders on one label
                                    // line.
                                    return data.getHotWord().replaceAll("\n", "");
                                }
                            });

                        }

                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Errors are only shown as a short toast; the hot-word area keeps its
                        // previous labels.
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 保存搜索历史
     */
    public static void saveSearchHistory(String keyword) {
        String longhistory = PreferenceHelper.readString(App.getContext(), "IgnoranceData", "HistoricalSearch");
        List<String> search_history;
        // split drops trailing empty strings, so "a,b," yields [a,b], while an empty preference
        // yields a single empty element. A keyword containing a comma is read back as separate
        // entries.
        String[] tmpHistory = (TextUtils.isEmpty(longhistory) ? "" : longhistory).split(",");
        search_history = new ArrayList<>(Arrays.asList(tmpHistory));
        if (search_history.size() > 0) {
            int index = 0;
            while (index < search_history.size()) {
                // Only the first match is removed and the loop then stops, since entries written
                // here hold each keyword once.
                if (keyword.equals(search_history.get(index))) {
                    search_history.remove(index);
                    break;
                }
                index++;
            }
            search_history.add(0, keyword);
            // After the insert, the list can exceed the limit by at most one, so dropping the last
            // entry caps it at 8. Example: 8 entries plus a new keyword gives 9, and the oldest is
            // dropped.
            if (search_history.size() > 8) {
                search_history.remove(search_history.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < search_history.size(); i++) {
                // Every entry is followed by a comma, for example "a,b,"; split removes the
                // trailing empty piece again on read.
                sb.append(search_history.get(i) + ",");
            }
            PreferenceHelper.write(App.getContext(), "IgnoranceData", "HistoricalSearch", sb.toString());
        } else {
            PreferenceHelper.write(App.getContext(), "IgnoranceData", "HistoricalSearch", keyword);
        }
    }

    /**
     * 获取搜索历史
     */
    public static List<String> getSearchHistory() {
        // Reads the same comma-joined preference that saveSearchHistory writes and the clear
        // actions empty.
        String longhistory = PreferenceHelper.readString(App.getContext(), "IgnoranceData", "HistoricalSearch");
        ArrayList<String> arrayList = new ArrayList<>();
        // A missing or empty preference gives a fresh empty list.
        if (TextUtils.isEmpty(longhistory)) {
            return arrayList;
        }
        String[] tmpHistory = longhistory.split(",");
        List<String> search_history = new ArrayList<>(Arrays.asList(tmpHistory));
        // A lone empty element left by the split is treated as no history.
        if (search_history.size() == 1) {
            if (search_history.get(0).equals("")) {
                search_history.clear();
            }
        }
        return search_history;
    }

}
