/*
 * Shows a scrollable, alphabetically grouped list of store brands. The user can follow or unfollow
 * brands one at a time, filter the list by text, and then submit all followed brands as a batch.
 * On creation it loads all brands from the server in one page of up to 999999, sorts them by name,
 * groups them under pinned letter headers, and mirrors each record into a local database table.
 * The text filter reads that table instead of the server. Tapping a brand row sends a follow or
 * unfollow request; on success the row's flag is flipped in both the adapter and the local table.
 * The button gathers every row currently flagged "1", posts them in one request, and closes the
 * screen on success.
 */
package com.s4u.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CollectBrandEntity;
import com.s4u.database.databean.CollectBrandItemEntity;
import com.s4u.database.databean.RequestStoreBrandBean;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.greendao.bean.CollectBrandItem;
import com.s4u.database.greendao.controller.CollectBrandController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.CardBrandSortAdapter;
import com.s4u.ui.activity.adapter.CollectBandAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CollectBandAc extends BaseActivity implements View.OnClickListener  {

    /**
     * Index labels for the side bar. Choosing one scrolls to the first adapter row whose index
     * string equals it exactly; if no row matches, nothing happens.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private RecyclerView recycler_view;
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    /**
     * Backing list given to the adapter when it is built; later loads replace the adapter data
     * through setList or setNewData.
     */
    private List<CollectBrandItemEntity> baseEntities = new ArrayList<>();
    private CardBrandSortAdapter cardBrandSortAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    private EditText et_search_commodity;
    private Button btn_find_retailers;
    private CollectBandAdapter collectBandAdapter;

    /**
     * Adapter position of the row tapped last. The follow response handler reads it only when the
     * reply arrives, so it points to whichever row was tapped most recently at that moment.
     */
    private int selectPos;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at the start so the caller gets RESULT_OK however the screen is closed, not only
        // after a successful batch submit.
        setResult(RESULT_OK);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        et_search_commodity = findViewById(R.id.et_search_commodity);
        btn_find_retailers = findViewById(R.id.btn_find_retailers);
        btn_find_retailers.setOnClickListener(this);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("RETAILERS LIST");
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        cardBrandSortAdapter = new CardBrandSortAdapter(baseEntities);
        recycler_view.setAdapter(cardBrandSortAdapter);
        cardBrandSortAdapter.addChildClickViewIds(R.id.cb_select, R.id.cl_content);
        cardBrandSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only type 0 rows are brands; type 1 rows are the letter headers built in
                // setData, so taps on headers do nothing. The requested type is the opposite of
                // the current flag: a row at "2" sends "1", and any other value sends "2".
                if (cardBrandSortAdapter.getData().get(position).getItemType() == 0) {
                    setSelectPos(position);
                    ShopFavorite(new String[]{cardBrandSortAdapter.getData().get(position).getStoreBrandId() + ""},
                            cardBrandSortAdapter.getData().get(position).getIsCollectionStore().equals("2") ? "1" : "2");
                }
            }
        });
        // The 1 given to the builder is the header item type, matching the type 1 headers that
        // setData inserts, so those rows stay pinned at the top while scrolling.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .enableDivider(false)
                .create();
        recycler_view.addItemDecoration(mHeaderItemDecoration);
        WaveSideBar sideBar = (WaveSideBar) findViewById(R.id.side_bar);
        sideBar.setTextColor(getResources().getColor(R.color.black));
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setTextAlign(0);
        sideBar.setLazyRespond(true);
        sideBar.setIndexItems(LETTERS);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                for (int i = 0; i < cardBrandSortAdapter.getData().size(); i++) {
                    if (cardBrandSortAdapter.getData().get(i).getIndex().equals(letter)) {
                        ((LinearLayoutManager) recycler_view.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        // The server fetch fills the local table that the search watcher and the follow handler
        // later read.
        getStoreBrand();
        initSearch();
    }

    /**
     * Sends one follow ("1") or unfollow ("2") request for the given ids and applies the reply to
     * the row at selectPos.
     */
    private void ShopFavorite(String[] ids, String type) {
        showProgress("");
        RQShopFavorite rq = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();

        dataBean.setStoreBrandId(ids);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(CollectBandAc.this, "IgnoranceData",
                "UserId"));
        rq.setData(dataBean);
        // The sign field is blanked before serialising, so the JSON that SignUtil processes holds
        // an empty sign. The processed string is then stored back into that same field before
        // sending.
        rq.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String string = gson.toJson(rq);

        try {
            string = SignUtil.getSignReportURL(string);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rq.setSign(string);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // neither callback runs on a destroyed screen.
        RetrofitApiFactory.createApi(TestApi.class).ShopFavorite(rq)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        // The local toggle mirrors the server change: "1" becomes "2", and any
                        // other value becomes "1".
                        cardBrandSortAdapter.getData().get(getSelectPos()).
                                setIsCollectionStore(cardBrandSortAdapter.getData().get(getSelectPos()).getIsCollectionStore().equals("1") ? "2" : "1");
                        cardBrandSortAdapter.notifyItemChanged(getSelectPos());
                        CollectBrandItemEntity selected = cardBrandSortAdapter.getData().get(getSelectPos());
                        // Every stored brand with the same id gets the new flag; ids are compared
                        // as strings. This keeps search results, which come from the table, in
                        // step with the list.
                        for (CollectBrandItem item : CollectBrandController.getInstance(CollectBandAc.this).searchAll()) {
                            if ((item.getStoreBrandId() + "").equals(selected.getStoreBrandId() + "")) {
                                item.setIsCollectionStore(selected.getIsCollectionStore());
                                CollectBrandController.getInstance(CollectBandAc.this).insertOrReplace(item);
                            }
                        }
                        // The toast follows the new flag, where "2" means the brand is no longer
                        // followed.
                        if (cardBrandSortAdapter.getData().get(getSelectPos()).getIsCollectionStore().equals("2")) {
                            ToastUtills.Shorts("Cancel Follow");
                        } else {
                            ToastUtills.Shorts("Follow on success");
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure the row flag and the local table stay unchanged.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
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
                // An empty box restores the full list from the local table. These rows come from
                // getSqlData, so they are flat type 0 rows with no letter headers.
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    cardBrandSortAdapter.setNewData(getSqlData(CollectBrandController.getInstance(CollectBandAc.this).searchAll()));
                } else {
                    // A null or empty fuzzy result clears the list rather than keeping the
                    // previous rows.
                    List<CollectBrandItem> brnadSearch = CollectBrandController.getInstance(CollectBandAc.this).searchFuzzyByWhere(s.toString());
                    if (brnadSearch != null && !brnadSearch.isEmpty()) {
                        cardBrandSortAdapter.setNewData(getSqlData(brnadSearch));
                    } else {
                        cardBrandSortAdapter.setNewData(new ArrayList<>());
                    }
                }
            }
        });
    }

    /**
     * Turns stored brand records into type 0 list rows with the same fields, ordered by name with
     * an English Collator. An empty input gives an empty list.
     */
    private List<CollectBrandItemEntity> getSqlData(List<CollectBrandItem> searchData) {
        List<CollectBrandItemEntity> datas = new ArrayList<>();
        for (int j = 0; j < searchData.size(); j++) {
            final CollectBrandItemEntity collectBrandItemEntity = new CollectBrandItemEntity(0);
            collectBrandItemEntity.setStoreBrandId(searchData.get(j).getStoreBrandId());
            collectBrandItemEntity.setIsCollectionStore(searchData.get(j).getIsCollectionStore());
            collectBrandItemEntity.setFirstUpdatetime(searchData.get(j).getFirstUpdatetime());
            collectBrandItemEntity.setLastUpdatetime(searchData.get(j).getLastUpdatetime());
            collectBrandItemEntity.setStoreBrandCreateTime(searchData.get(j).getStoreBrandCreateTime());
            collectBrandItemEntity.setStoreBrandDesc(searchData.get(j).getStoreBrandDesc());
            collectBrandItemEntity.setStoreBrandLogoAddress(searchData.get(j).getStoreBrandLogoAddress());
            collectBrandItemEntity.setStoreBrandName(searchData.get(j).getStoreBrandName());
            collectBrandItemEntity.setStoreBrandStatus(searchData.get(j).getStoreBrandStatus());
            collectBrandItemEntity.setStoreBrandType(searchData.get(j).getStoreBrandType());
            datas.add(collectBrandItemEntity);
            // The list is re-sorted after each row is added, so it is fully sorted once the loop
            // ends. Collator compares letters before case, so for example "apple" sorts before
            // "Bose".
            final Collator instance = Collator.getInstance(Locale.ENGLISH);
            Collections.sort(datas, (item, t1) -> instance.compare(item.getStoreBrandName(), t1.getStoreBrandName()));
        }
        return datas;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_find_retailers:
                List<String> resultDatas = new ArrayList<>();
                // Only rows currently in the adapter are scanned, so while a search filter is
                // active just the visible followed rows are submitted. Putting "1" first in the
                // equals call makes rows with a null flag be skipped instead of throwing.
                for (int i = 0; i < cardBrandSortAdapter.getData().size(); i++) {
                    if ("1".equals(cardBrandSortAdapter.getData().get(i).getIsCollectionStore())) {
                        resultDatas.add(cardBrandSortAdapter.getData().get(i).getStoreBrandId() + "");
                    }
                }
                // Example: rows flagged "1", "2", "1" yield two ids and one request. With no row
                // flagged, only a hint toast is shown.
                if (!resultDatas.isEmpty() && resultDatas.size() > 0) {
                    String[] ids = new String[resultDatas.size()];
                    resultDatas.toArray(ids);
                    collectStoreBrand(ids, "3");
                } else {
                    ToastUtills.Shorts(getResources().getString(R.string.follow_first_tips));
                }
                break;
        }
    }

    /**
     * Sends the batch with the same signing steps as ShopFavorite but to collectCommodity. On
     * success it returns RESULT_OK and closes the screen; on failure it shows the error and stays
     * open.
     */
    private void collectStoreBrand(String[] ids, String type) {
        showProgress("");
        RQShopFavorite rq = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(ids);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(CollectBandAc.this, "IgnoranceData",
                "UserId"));
        rq.setData(dataBean);
        rq.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String string = gson.toJson(rq);
        try {
            string = SignUtil.getSignReportURL(string);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rq.setSign(string);
        RetrofitApiFactory.createApi(TestApi.class).collectCommodity(rq)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.collection_success));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_collect_band;
    }

    /**
     * Requests page "1" with size "999999" and an empty name filter, so all brands arrive in one
     * reply. The user id here comes from PreferencesUtil, while the follow requests read it from
     * PreferenceHelper under "IgnoranceData".
     */
    private void getStoreBrand() {
        showProgress("");
        RequestStoreBrandBean rq = new RequestStoreBrandBean();
        RequestStoreBrandBean.data dataBean = new RequestStoreBrandBean.data();
        dataBean.setCurrent("1");
        dataBean.setSize("999999");
        dataBean.setStoreBrandName("");
        dataBean.setUserId(PreferencesUtil.getStringPreferences(CollectBandAc.this, "UserId"));
        rq.setData(dataBean);
        RetrofitApiFactory.createApi(TestApi.class).storeBrand(rq)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CollectBrandEntity>() {
                    @Override
                    public void onNext(CollectBrandEntity entity) {
                        hideProgress();
                        // Records are sorted by name before grouping, so both the groups built in
                        // setData and the rows inside each group come out in name order.
                        final Collator instance = Collator.getInstance(Locale.ENGLISH);
                        Collections.sort(entity.getRecords(), (item, t1) -> instance.compare(item.getStoreBrandName(), t1.getStoreBrandName()));
                        setData(entity);
                        // Each record is mirrored into the local table that the search box and the
                        // follow handler read. insertOrReplace lets a repeated load overwrite
                        // stored rows.
                        if (entity.getRecords() != null && !entity.getRecords().isEmpty()) {
                            for (int i = 0; i < entity.getRecords().size(); i++) {
                                CollectBrandItem personBrand = new CollectBrandItem();
                                // chId receives the brand id, the same value stored in
                                // storeBrandId.
                                personBrand.setChId(Long.valueOf(entity.getRecords().get(i).getStoreBrandId()));
                                personBrand.setFirstUpdatetime(entity.getRecords().get(i).getFirstUpdatetime());
                                personBrand.setIsCollectionStore(entity.getRecords().get(i).getIsCollectionStore());
                                personBrand.setLastUpdatetime(entity.getRecords().get(i).getLastUpdatetime());
                                personBrand.setStoreBrandCreateTime(entity.getRecords().get(i).getStoreBrandCreateTime());
                                personBrand.setStoreBrandDesc(entity.getRecords().get(i).getStoreBrandDesc());
                                personBrand.setStoreBrandLogoAddress(entity.getRecords().get(i).getStoreBrandLogoAddress());
                                personBrand.setStoreBrandName(entity.getRecords().get(i).getStoreBrandName());
                                personBrand.setStoreBrandType(entity.getRecords().get(i).getStoreBrandType());
                                personBrand.setStoreBrandStatus(entity.getRecords().get(i).getStoreBrandStatus());
                                personBrand.setStoreBrandId(entity.getRecords().get(i).getStoreBrandId());
                                CollectBrandController.getInstance(CollectBandAc.this).insertOrReplace(personBrand);
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    // Groups the records by index letter; each group is preceded by a header item.
    private void setData(CollectBrandEntity entity) {
        // LinkedHashMap keeps the groups in the order each index first appears in the sorted
        // records.
        Map<String, List<CollectBrandItemEntity>> recordsDTOMap = new LinkedHashMap<>();
        for (int i = 0; i < entity.getRecords().size(); i++) {
            if (entity.getRecords().get(i).getIndex().equals(entity.getRecords().get(i).getIndex())) {
                if (recordsDTOMap.containsKey(entity.getRecords().get(i).getIndex())) {
                    recordsDTOMap.get(entity.getRecords().get(i).getIndex()).add(entity.getRecords().get(i));
                } else {
                    List<CollectBrandItemEntity> data = new ArrayList<>();
                    data.add(entity.getRecords().get(i));
                    recordsDTOMap.put(entity.getRecords().get(i).getIndex(), data);
                }
            }
        }

        List<CollectBrandItemEntity> data = new ArrayList<>();
        for (Map.Entry<String, List<CollectBrandItemEntity>> entry : recordsDTOMap.entrySet()) {
            final String key = entry.getKey();
            final List<CollectBrandItemEntity> value = entry.getValue();
            // Example: sorted records Apple(A), Avis(A), Bose(B) become [header A, Apple, Avis,
            // header B, Bose]. Headers use type 1, the type the pinned decoration and the click
            // handler check.
            data.add(new CollectBrandItemEntity(1, key, key));
            data.addAll(value);
        }
        // setList replaces the adapter's rows with the grouped list.
        cardBrandSortAdapter.setList(data);
    }
}
