/*
 * Shows the locally stored browsing history of commodities, grouped into sections and checked
 * against the server for shelf status. getData reads every history row from the local database,
 * sorts the rows newest first by sortTime, and passes their ids to setCommodityStatus. When the
 * status response arrives, each matching row gets its server shelf status, and
 * setDataToRecycleView groups the rows by getIndex into ItemMainBrowsingEntity sections for
 * mainBrowsingAdapter. greenDaoCommodityHistories and itemMainBrowsingEntities carry data from one
 * step to the next, so the sections are rebuilt only after a successful response. Each request is
 * signed in the same way: it is serialized to JSON with an empty sign, that text goes through
 * SignUtil, and the result is stored back as the sign. Every subscription is disposed when the
 * activity is destroyed.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.base.utils.aes.BASE64Encoder;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.ItemMainBrowsingEntity;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.commodity.RequestCommodityStatusEntity;
import com.s4u.database.databean.commodity.ShelfStatusCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.greendao.bean.GreenDaoCommodityHistory;
import com.s4u.database.greendao.controller.DbController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.BrowsingHistoryAdapter;
import com.s4u.ui.activity.adapter.MainBrowsingAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowsingHistoryAc extends BaseActivity {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private RecyclerView app_main_favorites_recyclerview;
    /**
     * Initial backing list handed to browsingHistoryAdapter; its swipe-to-delete handler later
     * replaces the adapter data with a fresh database read.
     */
    private List<GreenDaoCommodityHistory> commodityHistories = new ArrayList<>();
    /**
     * Rows from the most recent getData call; replaced on every load and changed in place when the
     * shelf-status response is merged in.
     */
    private List<GreenDaoCommodityHistory> greenDaoCommodityHistories = new ArrayList<>();
    private MainBrowsingAdapter mainBrowsingAdapter;
    /**
     * Section list shared with each new mainBrowsingAdapter; setDataToRecycleView clears and
     * refills it, so older sections stay visible until a new status response arrives.
     */
    private List<ItemMainBrowsingEntity> itemMainBrowsingEntities = new ArrayList<>();
    private BrowsingHistoryAdapter browsingHistoryAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Row position of the last tapped child view, stored before any handling so the asynchronous
     * cart callbacks know which adapter row to update when their response arrives.
     */
    private int selectPos;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.app_main_history;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history on every resume, so the list order and shelf statuses are refreshed
        // after returning from a commodity screen.
        getData();
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.inflateMenu(R.menu.menu_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("HISTORY");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Clears the whole history table and empties the section adapter at once, without
                // waiting for any server call.
                if (item.getItemId() == R.id.delete) {
                    DbController.getInstance(BrowsingHistoryAc.this).deleteAll();
                    mainBrowsingAdapter.setNewData(new ArrayList<>());
                }
                return true;
            }
        });
        smartRefreshLayout = $findViewById(R.id.smartRefreshLayout);
        // Pull-down refresh is switched off; if a refresh is started another way, the listener
        // reloads everything, and setCommodityStatus ends the refresh on both success and error.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        app_main_favorites_recyclerview = findViewById(R.id.app_main_favorites_recyclerview);
        app_main_favorites_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        browsingHistoryAdapter = new BrowsingHistoryAdapter(commodityHistories);
        browsingHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Shelf status 2 opens the off-shelf screen without extras; any other status opens
                // the detail screen with the commodity id passed as a string extra.
                if (browsingHistoryAdapter.getData().get(position).getOnShelfStatus() == 2) {
                    Intent intent = new Intent(BrowsingHistoryAc.this, OffShelfCommodityAc.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BrowsingHistoryAc.this, MainCommodityInfo.class);
                    intent.putExtra(UIHelper.CommoityId, browsingHistoryAdapter.getData().get(position).getCommodityId() + "");
                    startActivity(intent);
                }
            }
        });
        getData();
        browsingHistoryAdapter.addChildClickViewIds(R.id.add_shopping_cart, R.id.rl_content, R.id.delete);
        browsingHistoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set first so that a later network callback, which reads getSelectPos, targets
                // this row.
                setSelectPos(position);
                switch (view.getId()) {
                    case R.id.add_shopping_cart:
                    // add_shopping_cart falls through to rl_content, so tapping either one
                    // navigates by shelf status exactly like a row click; neither calls
                    // addShoppingCart.
                    case R.id.rl_content:
                        if (browsingHistoryAdapter.getData().get(position).getOnShelfStatus() == 2) {
                            Intent intent = new Intent(BrowsingHistoryAc.this, OffShelfCommodityAc.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(BrowsingHistoryAc.this, MainCommodityInfo.class);
                            intent.putExtra(UIHelper.CommoityId, browsingHistoryAdapter.getData().get(position).getCommodityId() + "");
                            startActivity(intent);
                        }
                        break;
                    case R.id.delete:
                        ((EasySwipeMenuLayout) browsingHistoryAdapter.getViewByPosition(position, R.id.es)).resetStatus();
                        DbController.getInstance(BrowsingHistoryAc.this).delete(browsingHistoryAdapter.getData().get(position).getCommodityId() + "");
                        // Replaces the adapter data with searchAll's result as returned, without
                        // the sortTime ordering that getData applies.
                        browsingHistoryAdapter.setNewData(DbController.getInstance(BrowsingHistoryAc.this).searchAll());
                        break;
                }
            }
        });
    }

    /**
     * Loads the rows, fixes their order, then requests their shelf statuses; the visible sections
     * are built only in the response callback.
     */
    private void getData() {
        greenDaoCommodityHistories = DbController.getInstance(this).searchAll();
        // Sorts newest first, e.g. sortTime values 100, 300 and 200 become 300, 200, 100;
        // groupSort keeps this order inside each section.
        Collections.sort(greenDaoCommodityHistories, new Comparator<GreenDaoCommodityHistory>() {
            @Override
            public int compare(GreenDaoCommodityHistory o1, GreenDaoCommodityHistory o2) {
                // Larger sortTime comes first.
                return Long.compare(o2.getSortTime(), o1.getSortTime());
            }
        });
        // The id array follows the sorted row order; with no rows it is empty and the status
        // request is still sent.
        String[] CommodityId = new String[greenDaoCommodityHistories.size()];
        for (int i = 0; i < greenDaoCommodityHistories.size(); i++) {
            CommodityId[i] = greenDaoCommodityHistories.get(i).getCommodityId();
        }
        // A new adapter is attached on every load, wrapping the same shared section list, so
        // onPrepareOptionsMenu always checks the adapter created most recently.
        mainBrowsingAdapter = new MainBrowsingAdapter(itemMainBrowsingEntities);
        app_main_favorites_recyclerview.setAdapter(mainBrowsingAdapter);
        setCommodityStatus(CommodityId);
    }


    private void setDataToRecycleView() {
        itemMainBrowsingEntities.clear();
        // With no history rows the section list stays empty, and only the empty view set below is
        // shown.
        if (greenDaoCommodityHistories != null && !greenDaoCommodityHistories.isEmpty()) {
            // HashMap keeps no key order, so the sections are put in order by the getTimes sort
            // below rather than by insertion order.
            Map<String, List<GreenDaoCommodityHistory>> listMap = groupSort(greenDaoCommodityHistories);
            for (Map.Entry<String, java.util.List<com.s4u.database.greendao.bean.GreenDaoCommodityHistory>> stringListEntry : listMap.entrySet()) {
                String key = stringListEntry.getKey();
                // This local hides the field of the same name; it holds only the rows of one
                // section.
                java.util.List<GreenDaoCommodityHistory> greenDaoCommodityHistories = stringListEntry.getValue();
                ItemMainBrowsingEntity bean = new ItemMainBrowsingEntity(key, greenDaoCommodityHistories);
                itemMainBrowsingEntities.add(bean);
            }
        }

        // Sections are ordered by getTimes from largest to smallest, the same newest-first
        // direction used for the rows.
        Collections.sort(itemMainBrowsingEntities, new Comparator<ItemMainBrowsingEntity>() {
            @Override
            public int compare(ItemMainBrowsingEntity o1, ItemMainBrowsingEntity o2) {
                return Long.compare(o2.getTimes(), o1.getTimes());
            }
        });
        mainBrowsingAdapter.setList(itemMainBrowsingEntities);
        // Layout shown by the adapter whenever the section list is empty.
        mainBrowsingAdapter.setEmptyView(R.layout.empty_history_new);
        // Causes onPrepareOptionsMenu to run again, so the delete item's enabled state matches the
        // newly loaded data.
        invalidateOptionsMenu();
    }

    /**
     * Buckets rows by getIndex and keeps the input order within each bucket; e.g. rows r1(A),
     * r2(B), r3(A) give {A: [r1, r3], B: [r2]}.
     */
    private Map<String, List<GreenDaoCommodityHistory>> groupSort(List<GreenDaoCommodityHistory> greenDaoCommodityHistories) {
        Map<String, List<GreenDaoCommodityHistory>> listMap = new HashMap<>();
        for (GreenDaoCommodityHistory greenDaoCommodityHistory : greenDaoCommodityHistories) {
            if (listMap.containsKey(greenDaoCommodityHistory.getIndex())) {
                listMap.get(greenDaoCommodityHistory.getIndex()).add(greenDaoCommodityHistory);
            } else {
                List<GreenDaoCommodityHistory> li = new ArrayList<>();
                li.add(greenDaoCommodityHistory);
                listMap.put(greenDaoCommodityHistory.getIndex(), li);
            }
        }
        return listMap;
    }


    /**
     * <p/>
     * Checks if two dates are on the same day ignoring time.
     * </p>
     *
     * @param date1 the first date, not altered, not null
     * @param date2 the second date, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either date is <code>null</code>
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Calendar.getInstance uses the device's default time zone and locale, so both dates are
        // compared as days in that zone.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /**
     * <p/>
     * Checks if two calendars represent the same day ignoring time.
     * </p>
     *
     * @param cal1 the first calendar, not altered, not null
     * @param cal2 the second calendar, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either calendar is <code>null</code>
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // ERA is compared as well, so equal YEAR and DAY_OF_YEAR values in different eras do not
        // count as the same day.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }


    /**
     * Sends a cart removal with delFlag "1" for the given product and the user id read from the
     * IgnoranceData store; on success the selected row is marked with collection flag "2".
     */
    private void removeShoppingCartCommodity(String commodityId) {
        RQShoppingCartRemove request = new RQShoppingCartRemove();
        final RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(BrowsingHistoryAc.this, "IgnoranceData", "UserId"));
        dataBean.setDelFlag("1");
        dataBean.setProductId(commodityId);
        request.setData(dataBean);
        // The sign is blanked before serialization so the JSON passed to SignUtil has an empty
        // sign field.
        request.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        try {
            // If encoding fails, the stack trace is printed and json keeps the unsigned serialized
            // text, which is then stored as the sign.
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.setSign(json);
        // Results are delivered through rxSchedulerHelper, unwrapped or turned into errors by
        // handleResult, and disposed when the activity reaches DESTROY.
        RetrofitApiFactory.createApi(TestApi.class)
                .removeShoppingCartCommodity(request)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity o) {
                        // Uses selectPos as it is when the response arrives, not as it was when
                        // the request was sent.
                        GreenDaoCommodityHistory history = (GreenDaoCommodityHistory) browsingHistoryAdapter.getItem(getSelectPos());
                        // Collection flag "2" is the value set after removal; the add path below
                        // sets "1".
                        history.setIsCollectionGoods("2");
                        browsingHistoryAdapter.getData().set(getSelectPos(), history);
                        browsingHistoryAdapter.notifyItemChanged(getSelectPos());
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * Adds a single unit (product count "1") for the given product; on success the selected row
     * gets collection flag "1" and is redrawn.
     */
    private void addShoppingCart(String commodityId) {
        RQCommodityShoppingList request = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();
        request.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(BrowsingHistoryAc.this, "IgnoranceData", "UserId"));
        dataBean.setUserName(PreferenceHelper.readString(BrowsingHistoryAc.this, "IgnoranceData", "UserName"));
        dataBean.setProductId(commodityId);
        dataBean.setProductNum("1");
        request.setData(dataBean);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(request)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity o) {
                        GreenDaoCommodityHistory history = (GreenDaoCommodityHistory) browsingHistoryAdapter.getItem(getSelectPos());
                        history.setIsCollectionGoods("1");
                        browsingHistoryAdapter.getData().set(getSelectPos(), history);
                        browsingHistoryAdapter.notifyItemChanged(getSelectPos());
                        ToastUtills.Shorts(getString(R.string.add_wish_success));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        // Only this error path also calls hideProgress; the success path leaves
                        // the progress state unchanged.
                        hideProgress();
                    }
                });
    }

    /**
     * Sends qty as the product count; the request body carries only the product id, user id, user
     * name and qty.
     */
    private void addShoppingCart(String commodityId, String commodityName, String qty, String commodityImage, String commodityPrice, String remark) {
        RQCommodityShoppingList request = new RQCommodityShoppingList();
        RQCommodityShoppingList.DataBean dataBean = new RQCommodityShoppingList.DataBean();

        request.setSign("");
        dataBean.setUserId(PreferenceHelper.readString(BrowsingHistoryAc.this, "IgnoranceData", "UserId"));
        dataBean.setProductId(commodityId);
        dataBean.setUserName(PreferenceHelper.readString(BrowsingHistoryAc.this, "IgnoranceData", "UserName"));
        dataBean.setProductNum(qty);
        try {
            BASE64Encoder base64Encoder = new BASE64Encoder();
            if (remark != null)
                remark = base64Encoder.encode(remark.getBytes("utf-8")).replaceAll("\r|\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.setData(dataBean);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(request)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<BaseEntity>handleResult())
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity o) {
                        // Shows a toast on success without changing any adapter row.
                        ToastUtills.Shorts("Add Success");
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The delete item is enabled only when the current section adapter has at least one
        // section; null or empty data disables it.
        if (mainBrowsingAdapter.getData() == null || mainBrowsingAdapter.getData().isEmpty()) {
            menu.findItem(R.id.delete).setEnabled(false);
        } else {
            menu.findItem(R.id.delete).setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Asks the server for the shelf status of the given ids; the user id comes from the
     * PreferencesUtil key "UserId", not the IgnoranceData store that the cart requests read.
     */
    private void setCommodityStatus(String[] commodityId) {
        RequestCommodityStatusEntity requestCommodityStatusEntity = new RequestCommodityStatusEntity();
        RequestCommodityStatusEntity.DataBean dataBean = new RequestCommodityStatusEntity.DataBean();
        requestCommodityStatusEntity.setSign("");
        dataBean.setCommodityId(commodityId);
        dataBean.setUserId(PreferencesUtil.getStringPreferences(this, "UserId"));
        // Login flag is sent as "1" when the is_login preference is true and as "2" otherwise,
        // including when it is unset.
        dataBean.setWhetherLogin(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "1" : "2");
        requestCommodityStatusEntity.setData(dataBean);
        String rrrJson = new GsonBuilder().disableHtmlEscaping().create().toJson(requestCommodityStatusEntity);
        try {
            rrrJson = SignUtil.getSignReportURL(rrrJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestCommodityStatusEntity.setSign(rrrJson);
        RetrofitApiFactory.createApi(TestApi.class)
                .getCommodityStatus(requestCommodityStatusEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.<List<ShelfStatusCommodityEntity>>handleResult())
                .compose(this.<List<ShelfStatusCommodityEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ShelfStatusCommodityEntity>>() {
                    @Override
                    public void onNext(List<ShelfStatusCommodityEntity> shelfStatusCommodityEntities) {
                        // Progress and the refresh indicator are cleared before any data work, so
                        // they end even if merging takes time.
                        hideProgress();
                        smartRefreshLayout.finishRefresh();
                        // Maps server commodity id to shelf status; if the server sends an id
                        // twice, the later entry overwrites the earlier one.
                        Map<Long, Integer> map = new HashMap<>();
                        for (int i = 0; i < shelfStatusCommodityEntities.size(); i++) {
                            map.put(shelfStatusCommodityEntities.get(i).getCommodityId(), shelfStatusCommodityEntities.get(i).getOnShelfStatus());
                        }
                        // local ids are strings, the status map is keyed by numeric id
                        for (int i = 0; i < greenDaoCommodityHistories.size(); i++) {
                            // Rows whose id the response omits keep their current status. Each
                            // stored id must parse as a decimal long for Long.valueOf; e.g.
                            // response {12: 2} with local ids "12" and "15" sets row 12 to 2 and
                            // leaves row 15 as it was.
                            if (map.containsKey(Long.valueOf(greenDaoCommodityHistories.get(i).getCommodityId()))) {
                                greenDaoCommodityHistories.get(i).setOnShelfStatus(map.get(Long.valueOf(greenDaoCommodityHistories.get(i).getCommodityId())));
                            }
                        }
                        // Sections are built only after the merge, so items reach the adapter with
                        // the server's statuses.
                        setDataToRecycleView();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On error the refresh and progress states end, but the sections are not
                        // rebuilt, so the previous list stays on screen.
                        smartRefreshLayout.finishRefresh();
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }
}
