/*
 * Runs a wish-list product search and shows the results. The first query comes from the
 * "search_key" intent extra; later queries come from the keyboard's search or done action and from
 * the search button. Every query goes through searchWishCommodity, which builds and signs a
 * request, sends it, and replaces the adapter's data with the returned records. The adapter is
 * backed by shoppingCommodityEntities. Tapping a row opens WishDetailAc, passing that row's shop
 * list item id. Requests are tied to the activity lifecycle so their callbacks stop when the
 * activity is destroyed.
 */
package com.s4u.ui.activity.shopCart;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.shoppingcart.RQShoppingCartInquire;
import com.s4u.database.databean.shoppingcart.WishShoppingCartEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.adapter.NewWishAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WishSearchResultAc extends BaseActivity {
    private Toolbar toolbar;
    private EditText tv_map_search;
    private RecyclerView search_recyclerView;
    /**
     * Backing list handed to NewWishAdapter; the adapter's setList later replaces what it shows.
     */
    private List<ShoppingCommodityEntity> shoppingCommodityEntities = new ArrayList<>();
    private NewWishAdapter newWishAdapter;
    private ImageButton common_toolbar_left, ib_common_search;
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
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        tv_map_search = (EditText) findViewById(R.id.tv_map_search);
        common_toolbar_left = (ImageButton) findViewById(R.id.common_toolbar_left);
        ib_common_search = (ImageButton) findViewById(R.id.ib_common_search);
        common_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Title and home-as-up are both turned off, so the custom common_toolbar_left button is
        // the visible way back.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        search_recyclerView = findViewById(R.id.search_recyclerView);
        newWishAdapter = new NewWishAdapter(shoppingCommodityEntities);

        // The RecyclerView gets its layout manager and adapter inside this branch, before the
        // first search fires, so the first results have somewhere to render.
        if (getIntent() != null) {
            // The same extra fills the search box and drives the first query, so the text shown
            // matches the results.
            tv_map_search.setText(getIntent().getStringExtra("search_key"));
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            search_recyclerView.setLayoutManager(mLinearLayoutManager);
            search_recyclerView.setAdapter(newWishAdapter);
            searchWishCommodity(getIntent().getStringExtra("search_key"));

        }
        tv_map_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both IME actions count as submit. An empty box sends nothing but still returns
                // true, so the keyboard action is consumed either way; other actions return false
                // and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(tv_map_search.getText().toString())) {
                        searchWishCommodity(tv_map_search.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        ib_common_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the keyboard path, the button sends the current text without checking for
                // empty.
                searchWishCommodity(tv_map_search.getText().toString());
            }
        });
        newWishAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(WishSearchResultAc.this, WishDetailAc.class);
                // Reads the id from the adapter's current data at the tapped position, so it
                // reflects the latest search. Concatenating "" turns the id into the String extra
                // WishDetailAc receives.
                intent.putExtra("shop_list_item_id", newWishAdapter.getData().get(position).getShopListItemId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the inquiry with the stored user id, the query as product name, page "1", size "1000"
     * and list type "1". The request is serialized to JSON and signed, then sent. showProgress
     * here is matched by hideProgress in both onError and onNext.
     */
    private void searchWishCommodity(String search_key) {
        showProgress("");
        RQShoppingCartInquire rqShoppingCartInquire = new RQShoppingCartInquire();
        RQShoppingCartInquire.DataBean dataBean = new RQShoppingCartInquire.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setProductName(search_key);
        dataBean.setCurrent("1");
        dataBean.setSize("1000");
        dataBean.setShopListType("1");
        // Sign is set to "" rather than left null because Gson drops null fields by default; this
        // way the sign key is present in the JSON that gets signed.
        rqShoppingCartInquire.setSign("");
        rqShoppingCartInquire.setData(dataBean);
        // HTML escaping is off so characters such as < > & stay literal in the signed JSON.
        String jsonData = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartInquire);

        try {
            jsonData = SignUtil.getSignReportURL(jsonData);
        } catch (UnsupportedEncodingException e) {
            // If signing throws, jsonData still holds the unsigned JSON, and that string is what
            // becomes the sign below.
            e.printStackTrace();
        }
        rqShoppingCartInquire.setSign(jsonData);

        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so the
        // callbacks below never touch views after teardown.
        RetrofitApiFactory.createApi(TestApi.class).getShoppingCartList(rqShoppingCartInquire).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WishShoppingCartEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On failure only the spinner and a toast change; the adapter keeps
                        // whatever results it already showed.
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }

                    @Override
                    public void onNext(WishShoppingCartEntity shoppingCartEntity) {
                        // setList replaces the whole list rather than appending, since each search
                        // asks for page 1 with up to 1000 records. The empty layout set afterwards
                        // appears when that list is empty.
                        newWishAdapter.setList(shoppingCartEntity.getUserShopListItems().getRecords());
                        newWishAdapter.setEmptyView(R.layout.empty_search_result_new);
                        hideProgress();
                    }
                });
    }
}
