/*
 * Lists recommended store brands, lets the user toggle any of them, and submits the chosen ones in
 * one signed collectCommodity request before opening MainActivity. initView attaches the adapter
 * to an initially empty list and then calls getRecommendedBusiness, whose result replaces the
 * adapter data. The choice is kept in each entity's select flag, which both a row tap and the
 * follow button flip; onClick reads those flags when confirm is pressed. Skip, confirming the
 * empty-choice dialog, and a successful submit all start MainActivity without finishing this
 * activity, while the toolbar back button finishes it.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.RecommendedBusinessEntity;
import com.s4u.database.databean.RequestIsRecommendedBusinessEntity;
import com.s4u.database.databean.shop.RQShopFavorite;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.RecommendedBusinessAdapter;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RecommendedBusinessAc extends BaseActivity implements View.OnClickListener {

    private ImageButton common_toolbar_left;
    private RecyclerView rv_recommend_businesses;
    private Button tv_skip;
    private RecommendedBusinessAdapter recommendedBusinessAdapter;
    /**
     * Initial, empty backing list for the adapter; fetched data goes through setList and
     * selections are always read back through getData().
     */
    private List<RecommendedBusinessEntity> recommendedBusinessEntities=new ArrayList<>();
    private TextView tv_confirm;

    @Override
    protected void initView() {
        common_toolbar_left = findViewById(R.id.common_toolbar_left);
        tv_skip = findViewById(R.id.tv_skip);
        tv_confirm = findViewById(R.id.tv_confirm);

        common_toolbar_left.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_skip.setOnClickListener(this);

        rv_recommend_businesses = findViewById(R.id.rv_recommend_businesses);
        rv_recommend_businesses.setLayoutManager(new LinearLayoutManager(this));
        recommendedBusinessAdapter = new RecommendedBusinessAdapter(recommendedBusinessEntities);
        rv_recommend_businesses.setAdapter(recommendedBusinessAdapter);

        // Child clicks are delivered only for ids registered here, so the follow button must be
        // added before its listener can fire.
        recommendedBusinessAdapter.addChildClickViewIds(R.id.btn_cancel_follow);
        recommendedBusinessAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_cancel_follow) {
                    // Flipping the flag and refreshing only that row keeps the button's drawn
                    // state in step with the data; two taps restore the previous choice.
                    recommendedBusinessAdapter.getData().get(position).setSelect(!recommendedBusinessAdapter.getData().get(position).isSelect());
                    recommendedBusinessAdapter.notifyItemChanged(position);
                }
            }
        });
        recommendedBusinessAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap anywhere on the row runs the same toggle as the follow button, so either
                // control changes the same flag.
                recommendedBusinessAdapter.getData().get(position).setSelect(!recommendedBusinessAdapter.getData().get(position).isSelect());
                recommendedBusinessAdapter.notifyItemChanged(position);
            }
        });

        // Loading starts only after the adapter is attached, so onNext always has an adapter to
        // fill.
        getRecommendedBusiness();

    }

    /**
     * Sends the given store brand ids with the type value to collectCommodity, showing progress
     * until a result arrives.
     */
    private void collectStoreBrand(String[] storeBrandIds, String type) {
        showProgress("");
        RQShopFavorite requestEntity = new RQShopFavorite();
        RQShopFavorite.DataBean data = new RQShopFavorite.DataBean();
        data.setStoreBrandId(storeBrandIds);
        data.setType(type);
        // Logged-in users are identified by the stored user id and guests by getImei; whichever
        // does not apply is sent as an empty string.
        data.setUserId(PreferencesUtil.getBooleanPreferences(RecommendedBusinessAc.this, "is_login", false) ? PreferenceHelper.readString(RecommendedBusinessAc.this, "IgnoranceData", "UserId") : "");
        data.setMac(PreferencesUtil.getBooleanPreferences(RecommendedBusinessAc.this, "is_login", false) ? "" : getImei(this));
        requestEntity.setData(data);
        // The sign is blanked before serializing so the signature is computed over the payload
        // without any earlier sign value.
        requestEntity.setSign("");
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(requestEntity);
        String md5String = jsonString;
        try {
            // If signing throws, the raw JSON string is sent as the sign instead.
            md5String = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        requestEntity.setSign(md5String);
        RetrofitApiFactory
                .createApi(TestApi.class)
                .collectCommodity(requestEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity t) {
                        // Progress is hidden in both onNext and onError so the spinner from
                        // showProgress is cleared on either outcome.
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.collection_success));
                        // MainActivity is started without finish(), so this screen stays below it
                        // in the back stack.
                        startActivity(new Intent().setClass(RecommendedBusinessAc.this, MainActivity.class));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }

                });
    }

    private void getRecommendedBusiness() {
        RequestIsRecommendedBusinessEntity requestIsRecommendedBusinessEntity = new RequestIsRecommendedBusinessEntity();
        RequestIsRecommendedBusinessEntity.DataEntity dataEntity = new RequestIsRecommendedBusinessEntity.DataEntity();
        // Recommendations are requested for the stored user id; unlike collectStoreBrand there is
        // no guest branch here.
        dataEntity.setUserId(PreferenceHelper.readString(RecommendedBusinessAc.this, "IgnoranceData", "UserId"));
        requestIsRecommendedBusinessEntity.setSign("");
        requestIsRecommendedBusinessEntity.setData(dataEntity);
        String jsonString = new GsonBuilder().disableHtmlEscaping().create().toJson(requestIsRecommendedBusinessEntity);
        String md5String = jsonString;
        try {
            md5String = SignUtil.getSignReportURL(jsonString);
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
        }
        requestIsRecommendedBusinessEntity.setSign(md5String);
        RetrofitApiFactory.createApi(TestApi.class)
                .getRecommendedBusiness(requestIsRecommendedBusinessEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<RecommendedBusinessEntity>>() {
                    @Override
                    public void onNext(List<RecommendedBusinessEntity> recommendedBusinessEntities) {
                        // setList replaces the adapter contents, so every row starts with whatever
                        // select flag the server sent.
                        recommendedBusinessAdapter.setList(recommendedBusinessEntities);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // A failed load only shows a toast and leaves the list empty, so confirm
                        // then finds nothing selected.
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_recommended_business;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            ArrayList<String> storeBrandIds = new ArrayList<String>();
            // Example: with three rows where rows 0 and 2 are selected and have store brand ids 11
            // and 42, storeBrandIds becomes ["11", "42"].
            for (int i = 0; i < recommendedBusinessAdapter.getData().size(); i++) {
                if (recommendedBusinessAdapter.getData().get(i).isSelect()) {
                    storeBrandIds.add(recommendedBusinessAdapter.getData().get(i).getStoreBrandId() + "");
                }
            }
            // When nothing is selected the user is asked to confirm; confirming goes to
            // MainActivity without submitting, and the cancel listener is null.
            if (storeBrandIds.isEmpty() || !(storeBrandIds.size() > 0)) {
                new XPopup.Builder(this)
                        .asConfirm("Tips", getString(R.string.recommended_business),
                                getString(R.string.commom_cancel), getString(R.string.commom_determine),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent().setClass(RecommendedBusinessAc.this, MainActivity.class));
                                    }
                                }, null, false)
                        .show();
                // Returning here keeps an empty id array from ever being submitted.
                return;
            }
            // The list is copied into an array of exactly its size because setStoreBrandId takes a
            // String[].
            String[] array = new String[storeBrandIds.size()];
            storeBrandIds.toArray(array);
            collectStoreBrand(array, "1");
        } else if (v.getId() == R.id.common_toolbar_left) {
            // The back button only closes this screen, so whatever the screen below is comes back
            // into view.
            finish();
        } else if (v.getId() == R.id.tv_skip) {
            // Skipping opens MainActivity directly, discarding any selections without a request.
            startActivity(new Intent().setClass(RecommendedBusinessAc.this, MainActivity.class));
        }
    }

}
