/*
 * Shows card brands grouped under letter headers, fetched from the server with a signed request,
 * and opens AddNewCardAc to add a card or to open a chosen one. onCreate sets up the toolbar, the
 * recycler view with a pinned-header decoration, two adapters built on the same starting list and
 * the letter side bar, then loads the list and hooks up the search box. getCardBrandList builds
 * and signs the request, groups the returned records by index letter into header and record
 * entries, and hands them to cardSortAdapter, the adapter actually shown. Every launch of
 * AddNewCardAc uses request code 1002, and a RESULT_OK reply closes this screen.
 */
package com.s4u.ui.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.GsonBuilder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.card.CardBrandEntity;
import com.s4u.database.databean.card.CardBrandListEntity;
import com.s4u.database.databean.card.HotCardEntity;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.CardListAdapter;
import com.s4u.ui.activity.adapter.CardSortAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardListAc extends BaseActivity {

    /**
     * Index items for the side bar, A to Z then "#"; a chosen letter is matched with equals
     * against each entry's getIndex, so an entry is only reached if its index is exactly one of
     * these strings.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    private CardSortAdapter cardSortAdapter;
    private CardListAdapter cardListAdapter;
    private EditText et_search_commodity;
    private RecyclerView recycler_view;
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    /**
     * Starts empty and is handed to both adapters in onCreate; onNext gives cardSortAdapter a
     * newly built list instead of filling this one.
     */
    private List<HotCardEntity> collectBrandItemEntities = new ArrayList<>();
    private List<HotCardEntity> baseHotCardEntities = new ArrayList<>();
    private RelativeLayout rl_add_new_card;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        // The title is shown through common_toolbar_title_tv, so the action bar's own title is
        // hidden while the up arrow is kept for onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("CARD LIST");

        rl_add_new_card = findViewById(R.id.rl_add_new_card);
        rl_add_new_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Hands AddNewCardAc the entries cardListAdapter currently holds, under "card" and
                // without a type extra, unlike the item click handlers, which send type 2.
                intent.putExtra("card", (Serializable) cardListAdapter.getData());
                intent.setClass(CardListAc.this, AddNewCardAc.class);
                // All launches share request code 1002, the only code onActivityResult reacts to.
                startActivityForResult(intent, 1002);
            }
        });

        et_search_commodity = findViewById(R.id.et_search_commodity);
        recycler_view = findViewById(R.id.recycler_view);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The 1 given to the builder is the same value passed as the first argument to every
        // header entry built in onNext.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .enableDivider(false)
                .create();
        recycler_view.addItemDecoration(mHeaderItemDecoration);
        cardSortAdapter = new CardSortAdapter(collectBrandItemEntities);
        cardListAdapter = new CardListAdapter(collectBrandItemEntities);
        // Only cardSortAdapter is set on recycler_view; cardListAdapter is kept alongside it and
        // is read by the click handlers, the add button and the side bar.
        recycler_view.setAdapter(cardSortAdapter);

        cardListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // Sends the tapped entity with type 2, the same extras the cardSortAdapter click
                // handler sends.
                intent.putExtra("HotCardEntity", (Serializable) cardListAdapter.getData().get(position));
                intent.putExtra("type", 2);
                intent.setClass(CardListAc.this, AddNewCardAc.class);
                startActivityForResult(intent, 1002);
            }
        });

        cardSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Section headers carry a pinned header name and are not clickable
                if (TextUtils.isEmpty(cardSortAdapter.getData().get(position).getPinnedHeaderName())) {
                    Intent intent = new Intent();
                    intent.putExtra("HotCardEntity", (Serializable) cardListAdapter.getData().get(position));
                    intent.putExtra("type", 2);
                    intent.setClass(CardListAc.this, AddNewCardAc.class);
                    startActivityForResult(intent, 1002);
                }

            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.add) {
                    // Opens AddNewCardAc with no extras; the listener returns true for every item,
                    // so no menu click is passed on.
                    startActivityForResult(new Intent().setClass(CardListAc.this, AddNewCardAc.class), 1002);
                }
                return true;
            }
        });

        cardListAdapter.setList(collectBrandItemEntities);
        WaveSideBar waveSideBar = (WaveSideBar) findViewById(R.id.side_bar);
        waveSideBar.setTextColor(getResources().getColor(R.color.black));
        waveSideBar.setMaxOffset(100);
        waveSideBar.setPosition(0);
        waveSideBar.setTextAlign(0);
        waveSideBar.setLazyRespond(true);
        waveSideBar.setIndexItems(LETTERS);
        waveSideBar.setOnSelectIndexItemListener((new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans from the top and scrolls the first entry whose index equals the letter to
                // the top of the view (offset 0); if none matches, the list does not move.
                for (int i = 0; i < cardListAdapter.getData().size(); i++) {
                    if (cardListAdapter.getData().get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) recycler_view.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        }));

        // The first load uses an empty name filter; initSearch then lets the keyboard's search
        // action reload with the typed text.
        getCardBrandList("");
        initSearch();
    }

    private void initSearch() {
        et_search_commodity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_search_commodity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; for any other action false lets the default
                // editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility, and it is open while the
                    // user types, so here it normally closes.
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    // Each search replaces the whole list with a fresh first page filtered by that
                    // text.
                    getCardBrandList(et_search_commodity.getText().toString());
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void getCardBrandList(String search) {
        // Every showProgress is matched by hideProgress in both onError and onNext.
        showProgress("");
        CardBrandListEntity cardBrandListEntity = new CardBrandListEntity();
        CardBrandListEntity.DataEntity dataEntity = new CardBrandListEntity.DataEntity();
        // Asks for page 1 with a size of 200; this screen never asks for another page.
        dataEntity.setCurrent("1");
        dataEntity.setSize("200");
        dataEntity.setStoreCardBrandName(search);
        cardBrandListEntity.setData(dataEntity);
        // The sign field is emptied before serializing, so the JSON being signed holds an empty
        // sign; the real signature is written only after it is computed.
        cardBrandListEntity.setSign("");
        String data = new GsonBuilder().disableHtmlEscaping()
                .create().toJson(cardBrandListEntity);
        // If signing throws UnsupportedEncodingException, sign keeps the raw JSON text and the
        // request is still sent.
        String sign = data;
        try {
            sign = SignUtil.getSignReportURL(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cardBrandListEntity.setSign(sign);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so neither
        // callback runs against a destroyed screen.
        RetrofitApiFactory.createApi(TestApi.class)
                .getCardBrandList(cardBrandListEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CardBrandEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Shows the error message and clears the progress indicator; the list
                        // keeps its previous content.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(CardBrandEntity brandEntity) {
                        hideProgress();
                        // Group the records by their index letter, keeping the server order
                        LinkedHashMap<String, List<HotCardEntity>> map = new LinkedHashMap<>();
                        for (int i = 0; i < brandEntity.getRecords().size(); i++) {
                            if (brandEntity.getRecords().get(i).getIndex().equals(brandEntity.getRecords().get(i).getIndex()))
                                if (map.containsKey(brandEntity.getRecords().get(i).getIndex())) {
                                    map.get(brandEntity.getRecords().get(i).getIndex()).add(brandEntity.getRecords().get(i));
                                } else {
                                    List<HotCardEntity> items = new ArrayList<>();
                                    items.add(brandEntity.getRecords().get(i));
                                    map.put(brandEntity.getRecords().get(i).getIndex(), items);
                                }
                        }

                        // Each group is preceded by a pinned header entry
                        List<HotCardEntity> items = new ArrayList<>();
                        // For records indexed A, B, A in that order the map holds A:[r1, r3] then
                        // B:[r2], giving [header A, r1, r3, header B, r2]; groups keep the order
                        // in which their letter first appears, not alphabetical order.
                        for (Map.Entry<String, List<HotCardEntity>> entry : map.entrySet()) {
                            String key = entry.getKey();
                            List<HotCardEntity> value = entry.getValue();
                            // Header entry built from the letter; cardSortAdapter's click handler
                            // ignores entries whose pinned header name is non-empty.
                            items.add(new HotCardEntity(1, key, key));
                            items.addAll(value);
                        }
                        // Only the shown adapter receives the grouped list; cardListAdapter's data
                        // is not changed here.
                        cardSortAdapter.setList(items);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the user backs out of AddNewCardAc,
        // leaves this list open.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
