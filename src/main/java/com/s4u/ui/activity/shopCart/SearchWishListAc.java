/*
 * Shows the wish store entries of the shopping list passed as "shopListId" and offers a search
 * box. A search or done action with non-empty text opens WishSearchResultAc with "search_key".
 * Tapping a row opens SearchWishStoreAc with that row's entity under "wish_detail_list".
 * getWishList fetches the entries in one signed request and replaces the adapter's rows.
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

import androidx.annotation.NonNull;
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
import com.s4u.database.databean.wish.RequestWishStoreEntity;
import com.s4u.database.databean.wish.WishStoreBaseEntity;
import com.s4u.database.databean.wish.WishStoreEntity;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.SearchWishDefaultAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SearchWishListAc extends BaseActivity implements View.OnClickListener {

    private RecyclerView search_wish_recycle_view;
    /**
     * The list the adapter starts with; later results arrive through setList.
     */
    private List<WishStoreEntity> wishStoreEntities = new ArrayList<>();
    private SearchWishDefaultAdapter searchWishDefaultAdapter;
    private EditText tv_map_search;
    private ImageButton common_toolbar_left;
    private String shopListId;
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;

    /**
     * Views are looked up right after super.onCreate, so the layout must already be in place once
     * it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_map_search = findViewById(R.id.tv_map_search);
        tv_map_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search and done are handled alike and consumed even with empty input, which then
                // does nothing; any other action returns false for default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_DONE:
                        if (!TextUtils.isEmpty(tv_map_search.getText().toString())) {
                            Intent intent = new Intent();
                            intent.putExtra("search_key", tv_map_search.getText().toString());
                            intent.setClass(SearchWishListAc.this, WishSearchResultAc.class);
                            startActivity(intent);
                        }
                        return true;
                }
                return false;
            }
        });
        common_toolbar_left = findViewById(R.id.common_toolbar_left);
        common_toolbar_left.setOnClickListener(this);
        search_wish_recycle_view = findViewById(R.id.search_wish_recycle_view);
        search_wish_recycle_view.setLayoutManager(new LinearLayoutManager(SearchWishListAc.this));
        searchWishDefaultAdapter = new SearchWishDefaultAdapter(wishStoreEntities);
        search_wish_recycle_view.setAdapter(searchWishDefaultAdapter);
        searchWishDefaultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent();
                // The row entity is cast to Serializable for the extra, so WishStoreEntity must
                // implement it.
                intent.putExtra("wish_detail_list", (Serializable) searchWishDefaultAdapter.getData().get(position));
                intent.setClass(SearchWishListAc.this, SearchWishStoreAc.class);
                startActivity(intent);
            }
        });
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is missing, and that null is then sent as
            // the shopListId.
            getWishList(getIntent().getStringExtra("shopListId"));
        }
    }

    private void getWishList(String shopListId) {
        showProgress("");
        RequestWishStoreEntity requestWishStoreEntity = new RequestWishStoreEntity();
        RequestWishStoreEntity.DataBean dataBean = new RequestWishStoreEntity.DataBean();
        // Page 1 with size 10000 fetches up to 10000 entries in a single request, and no further
        // pages are requested.
        dataBean.setSize("10000");
        dataBean.setCurrent("1");
        dataBean.setShopListId(shopListId);
        // The sign is "" while serialising and is then replaced by the signed string, or by the
        // unsigned JSON if the encoding exception is thrown.
        requestWishStoreEntity.setSign("");
        requestWishStoreEntity.setData(dataBean);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(requestWishStoreEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestWishStoreEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).getWish(requestWishStoreEntity).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WishStoreBaseEntity>() {
                    @Override
                    public void onNext(WishStoreBaseEntity wishStoreBaseEntity) {
                        hideProgress();
                        // setList replaces every row with the returned records.
                        searchWishDefaultAdapter.setList(wishStoreBaseEntity.getRecords());
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's left button closes the screen.
            case R.id.common_toolbar_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_search_wish_list;
    }
}
