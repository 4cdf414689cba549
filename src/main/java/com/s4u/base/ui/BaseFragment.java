/*
 * Base fragment that inflates getLayoutResource(), passes the root to InitView, and defers
 * lazyInit() plus LoadData(true) until the view exists and the fragment is really shown. Three
 * triggers, onViewCreated, setUserVisibleHint(true) and onHiddenChanged(false), all go through
 * tryLazyLoad, which checks the two flags, the visible hint and the hidden state, so loading runs
 * once per created view. onDestroyView resets both flags and hides the dialog, so a recreated view
 * loads again. It also offers a loading dialog, touch-area expansion and the same behaviour
 * reporting helpers as BaseActivity.
 */
package com.s4u.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.LoadingDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类：创建视图时加载 getLayoutResource() 并调用 InitView(view)；
 * 视图第一次对用户可见时（未隐藏、ViewPager 当前页）调用 lazyInit() 和 LoadData(true)，视图重建后再次懒加载
 */
public abstract class BaseFragment extends RxFragment {

    protected View mRootView;
    private boolean isPrepared;// 视图已创建
    private boolean isLoaded;// 当前视图已懒加载
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResource();

    protected void InitView(View view) {
    }

    protected void lazyInit() {
    }

    protected void LoadData(Boolean isPrepared) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        InitView(mRootView);
        // Marked only after InitView, so a visibility trigger arriving earlier cannot start
        // loading before views are bound.
        isPrepared = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Both flags reset so the next onCreateView and onViewCreated pair loads again for the new
        // view.
        isPrepared = false;
        isLoaded = false;
        hideProgress();
        super.onDestroyView();
    }

    private void tryLazyLoad() {
        // Example: a ViewPager page built off screen has a false visible hint, so nothing loads;
        // when swiped in, setUserVisibleHint(true) passes all four checks and loads once; later
        // hint changes find isLoaded true and skip.
        if (isPrepared && !isLoaded && getUserVisibleHint() && !isHidden()) {
            // Set before calling the hooks, so a trigger fired from inside lazyInit or LoadData
            // cannot load a second time.
            isLoaded = true;
            lazyInit();
            LoadData(true);
        }
    }

    public void showProgress(String msg) {
        // Without an attached activity there is no context for the dialog, so the call is ignored.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showProgress(msg);
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.hideProgress();
        }
    }

    public void $startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 把 view 的点击区域向四周扩大 expandDp dp
     */
    public void setTouchDelegate(final View view, final int expandDp) {
        // The view must already have a parent View; the parent is the one that receives the
        // delegate.
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after layout; before layout the rect would still be
        // empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                int px = AppUtils.dip2px(view.getContext(), expandDp);
                Rect rect = new Rect();
                view.getHitRect(rect);
                // A negative inset grows the rect outward by px on every side, e.g. px 20 turns a
                // 40×40 hit rect into 80×80.
                rect.inset(-px, -px);
                // A view holds a single TouchDelegate, so a later call for another child of the
                // same parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    public String getImei(Context context) {
        return TrackHelper.getImei(context);
    }

    /**
     * 用户行为上报（uploadUserBehaviorInformation）；结果不处理
     */
    public void uploadUserBehaviorInformation(Activity activity, CommodityDetailEntity entity, int actionType, String score) {
        // Same fire-and-forget report as in BaseActivity, but the subscription ends on the
        // fragment's DESTROY event and the given activity supplies the context for the request.
        RetrofitApiFactory.createApi(TestApi.class).uploadUserBehaviorInformation(TrackHelper.uploadEntity(activity, entity, actionType, score))
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
            }

            @Override
            protected void onError(ApiException e) {
            }
        });
    }

    /**
     * 本地记录用户画像（商品标签热度）
     */
    public void commodityTrack(Activity activity, CommodityDetailEntity entity, int actionType, String score) {
        // Writes local portrait rows only; nothing is sent to the server here.
        TrackHelper.saveTrack(activity, entity, actionType, score);
    }
}
