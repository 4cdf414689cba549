/*
 * Shows search results for either products or shops, and lets a logged-in user toggle a product's
 * wish-list state from the result grid. initView reads the search type and starting text from the
 * intent extras, picks the matching layout and adapter, and runs the first search. Later searches
 * come from the keyboard action or the search button, and each of these is also saved in a shared
 * history. Every server call builds a request bean, signs its JSON through SignUtil, and
 * subscribes on a stream bound to the activity's destroy event. The wish-list calls share
 * selectPos, which the child-click listener writes before either call reads it.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.commodity.RPCClassifcationListBean;
import com.s4u.database.databean.commodity.RQCommodityShoppingList;
import com.s4u.database.databean.shop.RQSearchShopList;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.databean.shop.RuestSearchCommodityList;
import com.s4u.database.databean.shop.SearchShopEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.SearchCommodityAdapter;
import com.s4u.ui.activity.adapter.SearchShopAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResultAc extends BaseActivity {

    private Toolbar toolbar;
    private EditText tv_map_search;
    private ImageButton common_toolbar_left;
    private ImageButton ib_common_search;
    private RecyclerView search_recyclerView;
    /**
     * Backing list for the shop adapter; each finished shop search replaces the adapter's data
     * instead of appending to it.
     */
    private List<SearchShopEntity> records = new ArrayList<>();
    private SearchShopAdapter searchShopAdapter;
    private SearchCommodityAdapter searchCommodityAdapter;
    /**
     * Backing list for the product adapter, replaced the same way by each product search.
     */
    private List<CommodityDetailEntity> commodityDetailEntities = new ArrayList<>();
    /**
     * 0 selects the product grid and product search, 1 the shop list and shop search; any other
     * value sets no adapter on the list and makes search() do nothing.
     */
    private int searchType;
    private int activityType;
    /**
     * Row of the last child click. The add and remove requests take the item at this row when they
     * are sent, so a later click does not change which item their callbacks update.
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
        return R.layout.ac_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        tv_map_search = findViewById(R.id.tv_map_search);
        common_toolbar_left = findViewById(R.id.common_toolbar_left);
        ib_common_search = findViewById(R.id.ib_common_search);

        common_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        search_recyclerView = (RecyclerView) findViewById(R.id.search_recyclerView);

        // Both adapters are built before the type is known, so the click listeners below can be
        // attached whichever one ends up shown.
        searchShopAdapter = new SearchShopAdapter(records);
        searchCommodityAdapter = new SearchCommodityAdapter(commodityDetailEntities);
        Bundle bundle = $getIntentExtra();
        // With no extras, no layout manager or adapter is set, no first search runs, and
        // searchType keeps its default of 0.
        if (null != bundle) {
            searchType = bundle.getInt(UIHelper.SearchType, 0);
            activityType = bundle.getInt(UIHelper.SearchActivityType, 0);
            tv_map_search.setText(bundle.getString(UIHelper.SearchText, ""));
            if (searchType == 1) {
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
                layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                search_recyclerView.setLayoutManager(layoutManager1);
                search_recyclerView.setAdapter(searchShopAdapter);
            } else if (searchType == 0) {
                // Two columns with staggered heights for product cards.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                search_recyclerView.setLayoutManager(staggeredGridLayoutManager);
                search_recyclerView.setAdapter(searchCommodityAdapter);
            }
            // The first search uses the passed text as it is and, unlike later searches, is not
            // saved to history.
            search(bundle.getString(UIHelper.SearchText, ""));
        }

        /**
         * 搜索
         */
        tv_map_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and done both start a search; returning true for them even when the text
                // is empty consumes the action, so the editor does no further default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(tv_map_search.getText().toString())) {
                        saveSearchHistory(tv_map_search.getText().toString());
                        search(tv_map_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // Unlike the keyboard path, the button saves and searches without checking for empty text.
        ib_common_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSearchHistory(tv_map_search.getText().toString());
                search(tv_map_search.getText().toString());
            }
        });

        searchCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the detail screen with the tapped row's product id, turned into a string
                // extra.
                startActivity(new Intent(SearchResultAc.this, MainCommodityInfo.class).putExtra(UIHelper.CommoityId, searchCommodityAdapter.getData().get(position).getCommodityId() + ""));
            }
        });

        searchShopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the tapped row's store id and brand to the store screen.
                startActivity(new Intent(SearchResultAc.this, StoreAc.class).
                        putExtra(UIHelper.storeId, searchShopAdapter.getData().get(position).getStoreId()).
                        putExtra("storeBrand", searchShopAdapter.getData().get(position).getStoreBrand()));
            }
        });

        // Only the wish-list button is registered, so taps on other views inside a card never
        // reach the listener below.
        searchCommodityAdapter.addChildClickViewIds(R.id.rl_shine_button);
        searchCommodityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the id check, so any child click moves the row that the next
                // request will use.
                setSelectPos(position);
                int id = view.getId();
                if (id == R.id.rl_shine_button) {
                    // A user who is not logged in is sent to the login screen, and no request is
                    // made.
                    if (PreferencesUtil.getBooleanPreferences(SearchResultAc.this, "is_login", false)) {
                        // "1" marks an item already in the wish list. A click on it removes the
                        // item, any other value (including null) adds it.
                        if ("1".equals(searchCommodityAdapter.getData().get(position).getIsCollectionGoods())) {
                            // Only the id is passed here; the request method takes the row object
                            // again from selectPos.
                            removeShoppingCartCommodity(searchCommodityAdapter.getData().get(position).getCommodityId() + "");
                        } else {
                            addShoppingCart(searchCommodityAdapter.getData().get(position).getCommodityId() + "");
                        }

                    } else {
                        startActivity(new Intent().setClass(SearchResultAc.this, LogOrRegisterActivity.class));
                    }
                }
            }


        });

    }

    /**
     * Follow request for store brands. On success it flips the follow flag of the shop row at
     * selectPos when the request was sent.
     */
    private void collectStoreBrand(String[] storeBrandIds, String type) {
        showProgress("");
        // Captured before the request so the callback changes this object even if selectPos moves
        // while the call is in flight.
        final SearchShopEntity selectedItem = searchShopAdapter.getItem(getSelectPos());
        RQShopFavorite rqShopFavorite = new RQShopFavorite();
        RQShopFavorite.DataBean dataBean = new RQShopFavorite.DataBean();
        dataBean.setStoreBrandId(storeBrandIds);
        dataBean.setType(type);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqShopFavorite.setData(dataBean);
        // The sign is cleared before serializing, so the JSON that gets signed carries an empty
        // sign field; the signed result then becomes the sign.
        rqShopFavorite.setSign("");
        // disableHtmlEscaping keeps characters such as <, >, = and & literal in the JSON instead
        // of turning them into Unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(rqShopFavorite);
        try {
            value = SignUtil.getSignReportURL(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShopFavorite.setSign(value);

        // The scheduler helper, the result handler and the destroy binding are applied in that
        // order; the binding ends the stream when the activity is destroyed, so no callback runs
        // against a finished screen.
        RetrofitApiFactory.createApi(TestApi.class).collectCommodity(rqShopFavorite)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {

                    @Override
                    public void onNext(BaseEntity commodityListBean) {
                        hideProgress();
                        ToastUtills.Shorts(getResources().getString(R.string.follow_on_success));
                        // The row is looked up again because a new search may have replaced the
                        // data; at index -1 only the object's flag changes and no row is redrawn.
                        int index = searchShopAdapter.getData().indexOf(selectedItem);
                        selectedItem.setFollow(!selectedItem.isFollow());
                        if (index >= 0) {
                            searchShopAdapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }

                });

    }

    private void search(String s) {
        // searchType also chose the adapter in initView, so the results always go to the adapter
        // the list is showing.
        if (searchType == 0) {
            searchCommodityList(s);
        } else if (searchType == 1) {
            searchShopList(s);
        }
    }


    /**
     * 保存历史记录
     *
     * @param searchText
     */
    public static void saveSearchHistory(String searchText) {
        // History is kept as one comma-joined string, newest first, under the HistoricalSearch
        // key.
        String str = PreferenceHelper.readString(App.getContext(),
                "IgnoranceData", "HistoricalSearch");
        if (TextUtils.isEmpty(str))
            str = "";
        // split drops trailing empty strings, so the trailing comma each save writes adds no
        // entry: "a,b," reads back as a and b.
        String[] array = str.split(",");
        ArrayList<String> strlist = new ArrayList<String>(Arrays.asList(array));
        if (strlist.size() > 0) {
            // A repeated search is moved to the front instead of being listed twice. Example:
            // history a,b,c and a search for b give b,a,c, written as "b,a,c,".
            for (int i = 0; i < strlist.size(); i++) {
                if (searchText.equals(strlist.get(i))) {
                    strlist.remove(i);
                    break;
                }
            }
            strlist.add(0, searchText);
            // Only one entry is dropped, so when a new text pushes the list to nine, the oldest
            // entry goes.
            if (strlist.size() > 8) {
                strlist.remove(strlist.size() - 1);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strlist.size(); i++) {
                sb.append(strlist.get(i) + ",");
            }
            PreferenceHelper
                    .write(App.getContext(), "IgnoranceData",
                            "HistoricalSearch",
                            sb.toString());
        } else {
            PreferenceHelper
                    .write(App.getContext(), "IgnoranceData",
                            "HistoricalSearch", searchText);
        }
    }

    /**
     * 移除购物车
     */
    private void removeShoppingCartCommodity(String productId) {
        RQShoppingCartRemove rqShoppingCartRemove = new RQShoppingCartRemove();
        final CommodityDetailEntity selectedItem = searchCommodityAdapter.getItem(getSelectPos());
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        // Built, signed and sent the same way as the follow request; this call shows no progress
        // dialog.
        dataBean.setDelFlag("1");
        dataBean.setProductId(productId);
        rqShoppingCartRemove.setData(dataBean);
        rqShoppingCartRemove.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(rqShoppingCartRemove);
        try {
            value = SignUtil.getSignReportURL(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartRemove.setSign(value);
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(rqShoppingCartRemove)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity s) {
                        int index = searchCommodityAdapter.getData().indexOf(selectedItem);
                        // "2" marks the item as not in the wish list; the child-click check treats
                        // anything other than "1" as not listed, so the next tap adds the item
                        // again.
                        selectedItem.setIsCollectionGoods("2");
                        if (index >= 0) {
                            searchCommodityAdapter.notifyItemChanged(index);
                        }
                        ToastUtills.Shorts(getString(R.string.cancel_wish));
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });

    }

    /**
     * Adds the product at selectPos to the user's wish list with a count of one; on success the
     * item's flag becomes "1", so the next tap on it removes it.
     */
    private void addShoppingCart(String productId) {
        RQCommodityShoppingList rqCommodityShoppingList = new RQCommodityShoppingList();
        final CommodityDetailEntity selectedItem = searchCommodityAdapter.getItem(getSelectPos());
        RQCommodityShoppingList.DataBean bean = new RQCommodityShoppingList.DataBean();
        rqCommodityShoppingList.setSign("");
        bean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        bean.setUserName(PreferenceHelper.readString(this, "IgnoranceData", "UserName"));
        bean.setProductId(productId);
        bean.setProductNum("1");
        rqCommodityShoppingList.setData(bean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(rqCommodityShoppingList);
        try {
            value = SignUtil.getSignReportURL(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqCommodityShoppingList.setSign(value);
        RetrofitApiFactory.createApi(TestApi.class)
                .addShoppingCart(rqCommodityShoppingList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // As in the removal callback, the row is found again by object, and at
                        // index -1 no row is redrawn.
                        int index = searchCommodityAdapter.getData().indexOf(selectedItem);
                        selectedItem.setIsCollectionGoods("1");
                        if (index >= 0) {
                            searchCommodityAdapter.notifyItemChanged(index);
                        }
                        ToastUtills.Shorts(getString(R.string.add_wish_success));


                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }

                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is hidden in initView, and the left toolbar button finishes the
            // activity the same way.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void searchCommodityList(String productName) {
        showProgress("");
        RuestSearchCommodityList requestSearchCommodityList = new RuestSearchCommodityList();
        RuestSearchCommodityList.DataBean bean = new RuestSearchCommodityList.DataBean();
        // Asks for page 1 with a size of 1000, so one request returns up to 1000 matches and no
        // further pages are loaded.
        bean.setCurrent(String.valueOf(1));
        bean.setSize(String.valueOf(1000));
        bean.setStoreSiteX(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX"));
        bean.setStoreSiteY(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY"));
        bean.setProductName(productName);
        // The user id here is read through PreferencesUtil, while the wish-list requests read it
        // from the IgnoranceData store through PreferenceHelper.
        bean.setUserId(PreferencesUtil.getStringPreferences(this, "UserId"));
        // Sends "1" when the is_login preference is true and "2" otherwise.
        bean.setWhetherLogin(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "1" : "2");
        requestSearchCommodityList.setData(bean);
        requestSearchCommodityList.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(requestSearchCommodityList);
        try {
            value = SignUtil.getSignReportURL(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestSearchCommodityList.setSign(value);
        RetrofitApiFactory.createApi(TestApi.class).searchCommodityList(requestSearchCommodityList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPCClassifcationListBean>() {

                    @Override
                    public void onNext(RPCClassifcationListBean commodityListBean) {
                        hideProgress();
                        // Results replace the previous ones; the empty view is set right after, so
                        // an empty result shows the empty-search layout.
                        searchCommodityAdapter.setNewData(commodityListBean.getRecords());
                        searchCommodityAdapter.setEmptyView(R.layout.empty_search_result_new);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Only this failure path calls hintKeyBoard; the success path and the shop
                        // search do not.
                        hintKeyBoard();
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }


    private void searchShopList(String storeName) {
        showProgress("");
        String userId = PreferencesUtil.getStringPreferences(this, "UserId");
        RQSearchShopList mainSearchShopList = new RQSearchShopList();
        RQSearchShopList.DataBean dataBean = new RQSearchShopList.DataBean();
        // Same single page of up to 1000 as the product search, with storeStatus fixed to "1".
        dataBean.setCurrent(String.valueOf(1));
        dataBean.setSize(String.valueOf(1000));
        dataBean.setStoreSiteX(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteX"));
        dataBean.setStoreSiteY(PreferenceHelper.readString(this, "IgnoranceData", "StoreSiteY"));
        dataBean.setStoreStatus("1");
        // A missing or empty user id is sent as an empty string rather than null.
        dataBean.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
        dataBean.setWhetherLogin(PreferencesUtil.getBooleanPreferences(this, "is_login", false) ? "1" : "2");
        dataBean.setStoreName(storeName);
        mainSearchShopList.setData(dataBean);
        mainSearchShopList.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String value = gson.toJson(mainSearchShopList);
        try {
            value = SignUtil.getSignReportURL(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mainSearchShopList.setSign(value);
        RetrofitApiFactory.createApi(TestApi.class).searchShopList(mainSearchShopList)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<SearchShopEntity>>() {

                    @Override
                    public void onNext(List<SearchShopEntity> shopListBean) {
                        hideProgress();
                        // Replacing the rows resets each shop's follow state to whatever the
                        // server returned.
                        searchShopAdapter.setNewData(shopListBean);
                        searchShopAdapter.setEmptyView(R.layout.empty_search_result_new);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

}
