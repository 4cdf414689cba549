/*
 * Shows the logged-in user's coupons in a list and reloads them from the server on every resume
 * and on each RefreshCouponEvent of type 1. Both paths read the login flag from preferences first:
 * without a login the list is emptied, otherwise getCouponList sends a signed request and replaces
 * the adapter's data with the returned records. Tapping a coupon opens its online page in
 * WebViewAc or shows it in a CouponDialog, depending on its online type. EventBus registration
 * happens in InitView and is undone in onDestroy.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.RefreshCouponEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.base.widget.CouponDialog;
import com.s4u.database.databean.card.CouponDetailEntity;
import com.s4u.database.databean.card.CouponEntity;
import com.s4u.database.databean.card.CouponListEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.activity.webview.WebViewAc;
import com.s4u.ui.fragment.adapter.CouponAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponChildFragment extends BaseFragment {
    /**
     * Handed to CouponAdapter when the adapter is built; later loads go through setNewData and
     * setList on the adapter, not through this field.
     */
    private List<CouponDetailEntity> baseEntities = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private RecyclerView recycle_view_coupon;
    private static CouponChildFragment cartChildFragment;
    public static CouponChildFragment newInstance() {
        CouponChildFragment cartChildFragment = new CouponChildFragment();
        return cartChildFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_coupon_child;
    }

    @Override
    protected void lazyInit() {

    }


    @Override
    protected void InitView(View view) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated InitView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycle_view_coupon=view.findViewById(R.id.recycle_view_coupon);
        recycle_view_coupon.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponAdapter(baseEntities);
        recycle_view_coupon.setAdapter(couponAdapter);
        // The header sits above the coupon rows, and the empty layout is what the adapter shows
        // while the data list is empty, for example after a logout clears it.
        View head_coupon=LayoutInflater.from(getActivity()).inflate(R.layout.head_coupon_child, null);

        couponAdapter.addHeaderView(head_coupon);
        couponAdapter.setEmptyView(R.layout.empty_coupon);

        couponAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Online type 1 opens the coupon's URL in WebViewAc with the coupon name as the
                // page title; type 2 and every other value show the coupon in a CouponDialog
                // instead.
                if (couponAdapter.getData().get(position).getCouponsOnlineType() == 1) {
                    Intent intent = new Intent();
                    //设置跳转的界面
                    intent.setClass(getActivity(), WebViewAc.class);
                    //跳转到新的界面
                    intent.putExtra("title", couponAdapter.getData().get(position).getCouponsName());
                    intent.putExtra("url", couponAdapter.getData().get(position).getCouponsOnlineUrl());
                    startActivity(intent);
                } else if (couponAdapter.getData().get(position).getCouponsOnlineType() == 2) {
                    new CouponDialog(getActivity(), couponAdapter.getData().get(position)).show();
                } else {
                    new CouponDialog(getActivity(), couponAdapter.getData().get(position)).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the list is refetched whenever the fragment comes back to the
        // front. A missing flag counts as logged out, and the list is emptied so coupons from a
        // previous session are not left on screen.
        boolean ifLoginAccountNumber = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
        if (!ifLoginAccountNumber) {
            couponAdapter.setNewData(new ArrayList<>());
        } else {
            getCouponList();
        }
    }

    /*
     * 更新优惠券状态
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCoupon(RefreshCouponEvent event) {
        // Only type 1 refreshes; any other event type is ignored. The login check and reload are
        // the same as in onResume.
        if (event.getType() == 1) {
            boolean ifLoginAccountNumber = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
            if (!ifLoginAccountNumber) {
                couponAdapter.setNewData(new ArrayList<>());
            } else {
                getCouponList();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in InitView so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds the request body, signs its JSON form, and sends it; the response replaces the whole
     * list.
     */
    private void getCouponList() {
        CouponListEntity couponListEntity = new CouponListEntity();
        CouponListEntity.DataEntity dataEntity = new CouponListEntity.DataEntity();

        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        // Asks for page 1 with a page size of 200 and never requests a later page, so at most 200
        // coupons are loaded.
        dataEntity.setCurrent("1");
        dataEntity.setSize("200");

        couponListEntity.setData(dataEntity);
        // The sign field is set to an empty string before serializing, so the JSON that gets
        // signed already contains it; the signed result is then written into the same field.
        couponListEntity.setSign("");
        String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(couponListEntity);
        String signUrl = jsonStr;
        try {
            signUrl = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        couponListEntity.setSign(signUrl);

        RetrofitApiFactory.createApi(TestApi.class)
                .getCouponList(couponListEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())//统一处理code
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<CouponEntity>() {
                    @Override
                    public void onNext(CouponEntity couponEntity) {
                        // setList swaps in the returned records as the complete list rather than
                        // appending to what is shown.
                        couponAdapter.setList(couponEntity.getRecords());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Errors only show a toast; the list keeps whatever it held before.
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }
}
