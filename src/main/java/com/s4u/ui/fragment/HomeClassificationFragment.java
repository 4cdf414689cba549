/*
 * Builds the home screen's channel tabs and their pages from a signed channel-list request. Each
 * load prepends a local "Interested" entry with id 9999, fills fragments, mTitles and the
 * MagicIndicator tab strip from the channel list, and opens page 1, which is the first server
 * channel. recordsBeanList is indexed by pager position, and onPageSelected uses it for the title
 * text and a Firebase "Channel" event. EventBus events move the pager or send a new channel order,
 * and the channels are reloaded after that order is saved. The "show more" button opens a sort
 * popup built from recordsBeans, which lacks the Interested entry.
 */
package com.s4u.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.adapter.ViewpageFragmentAdapter;
import com.s4u.base.evenbus.ChannelExpansionEvent;
import com.s4u.base.evenbus.ChannelSelectEvent;
import com.s4u.base.evenbus.SortChannelEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.commodity.ClassificationEntity;
import com.s4u.database.databean.commodity.RequestClassificationEntity;
import com.s4u.database.databean.commodity.RequestSortChannelEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainSearchActivity;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.circleimage.CircleImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeClassificationFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        ViewpageFragmentAdapter.OnFragmentChangedListener,View.OnClickListener {

    /**
     * The list index is the pager position; MyPagerAdapter reads this list and mTitles directly,
     * so both are cleared and refilled together on each load.
     */
    private ArrayList<Fragment> fragments;
    private ViewPager mViewPager;
    private MyPagerAdapter adapter;
    private MagicIndicator magicIndicator;
    private TextView tv_channel_title;
    private List<String> mTitles;
    private TableLayout tab_layout;
    private RecyclerView recycle_view_item;
    private SlidingTabLayout tabLayout;
    private ImageButton ib_classification_search;
    private TextView tv_main_classification_search;
    private ImageButton ib_show_more;
    /**
     * Set by newInstance, and cleared in onDestroy only when it still refers to the instance being
     * destroyed.
     */
    private static HomeClassificationFragment homeClassificationFragment;
    private View fake_status_bar;
    /**
     * Copy of the server channels taken before the Interested entry is prepended; this is the list
     * passed to the sort popup.
     */
    private List<ClassificationEntity.RecordsBean> recordsBeans;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Starts empty, so isRefresh triggers a load until the first successful response fills it.
     * After a load, index 0 is the Interested entry.
     */
    private List<ClassificationEntity.RecordsBean> recordsBeanList = new ArrayList<>();
    public static HomeClassificationFragment newInstance() {
        homeClassificationFragment = new HomeClassificationFragment();
        return homeClassificationFragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_classification;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate rather than when the view is made, so this fragment
        // receives events for its whole life until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The identity check keeps a newer instance made by newInstance from being cleared when an
        // older one is destroyed.
        if (homeClassificationFragment == this) {
            homeClassificationFragment = null;
        }
    }
    /*
    * 弹框分类的
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popShow(ChannelSelectEvent popupEvent){
        // Adds one to step past the Interested page at position 0; for example, type 0 selects
        // page 1, the first server channel.
        mViewPager.setCurrentItem(popupEvent.getType()+1);
        Bundle bundle = new Bundle();
        bundle.putString("Channel_Id", popupEvent.getChannelId());
        bundle.putString("Channel_Name", popupEvent.getChannelName());
        mFirebaseAnalytics.logEvent("Channel", bundle);
    }
    /*
    * 弹框分类刷新的
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sortShow(SortChannelEvent loginOutEvent){
        // Only type 1 sends a new order; other types are ignored.
        if (loginOutEvent.getType()==1){
            refreshSort(loginOutEvent.getChannelIds());
        }
    }

    /*
     * 分类排序接口请求
     * */
    private void refreshSort( String channelSort) {
        RequestSortChannelEntity requestClassificationEntity = new RequestSortChannelEntity();
        RequestSortChannelEntity.DataEntity dataEntity = new RequestSortChannelEntity.DataEntity();
        dataEntity.setChannelSort(channelSort);
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        requestClassificationEntity.setSign("");
        requestClassificationEntity.setData(dataEntity);
        String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(requestClassificationEntity);
        String signUrl = jsonStr;
        try {
            signUrl = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestClassificationEntity.setSign(signUrl);
        RetrofitApiFactory.createApi(TestApi.class)
                .sortChannel(requestClassificationEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())//统一处理code
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity emptyEntity) {
                        hideProgress();
                        classificationChannel();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent userInfoUpdateEvent){
        // Jumps to page 1, the first server channel after the Interested page.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void InitView(View view) {
        fragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        recycle_view_item=view.findViewById(R.id.recycle_view_item);
        tv_channel_title=view.findViewById(R.id.tv_channel_title);
        ib_classification_search=view.findViewById(R.id.ib_classification_search);
        magicIndicator=view.findViewById(R.id.magic_indicator);
        fake_status_bar=view.findViewById(R.id.fake_status_bar);
        tv_main_classification_search=view.findViewById(R.id.tv_main_classification_search);
        ib_show_more=view.findViewById(R.id.ib_show_more);
        ib_show_more.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.app_main_class_f_Layout);
        mViewPager = (ViewPager) view.findViewById(R.id.app_main_class_viewPager);
        // The first load starts here, before the click and page listeners below are attached.
        classificationChannel();
        tv_main_classification_search.setOnClickListener(this);
        ib_classification_search.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Reloads only when no channels have been loaded yet; otherwise it only logs, so the caller
     * can invoke it often without repeating requests.
     */
    public void isRefresh(){
        if (recordsBeanList==null||recordsBeanList.isEmpty()){
            classificationChannel();
        }else {
            LogUtils.d("not refresh");
        }
    }

    /*
     * 分类接口请求
     * */
    private void classificationChannel() {
        RequestClassificationEntity requestClassificationEntity = new RequestClassificationEntity();
        RequestClassificationEntity.DataEntity dataEntity = new RequestClassificationEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        requestClassificationEntity.setSign("");
        requestClassificationEntity.setData(dataEntity);
        String jsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(requestClassificationEntity);
        String signUrl = jsonStr;
        try {
            signUrl = SignUtil.getSignReportURL(jsonStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestClassificationEntity.setSign(signUrl);
        RetrofitApiFactory.createApi(TestApi.class)
                .classificationChannel(requestClassificationEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())//统一处理code
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<ClassificationEntity>() {
                    @Override
                    public void onNext(ClassificationEntity classificationEntity) {
                        // A new list is filled by addAll before the Interested entry is inserted,
                        // so recordsBeans never contains id 9999.
                        recordsBeans=new ArrayList<>();
                        recordsBeans.addAll(classificationEntity.getRecords());
                        // Dropping the popup makes the next "show more" click build a fresh one
                        // from the list just loaded.
                        popupView = null;
                        ClassificationEntity.RecordsBean recordsBean=new ClassificationEntity.RecordsBean();
                        recordsBean.setChannelId(9999);
                        recordsBean.setChannelName("Interested");
                        recordsBean.setChannelShortName("Interested");
                        recordsBean.setChannelPic("");
                        fragments.clear();
                        mTitles.clear();
                        recordsBeanList=classificationEntity.getRecords();
                        recordsBeanList.add(0,recordsBean);
                        // Titles and fragments are built in the same order, so position i matches
                        // the tab, page title and fragment. A missing channel name becomes
                        // "default". The id 9999 entry gets a FollowCommodityFragment; every other
                        // channel gets a ClassificationChannelFragment with its page count and
                        // items per page.
                        for (int i = 0; i < classificationEntity.getRecords().size(); i++) {
                            mTitles.add(classificationEntity.getRecords().get(i).getChannelName()==null?"default":classificationEntity.getRecords().get(i).getChannelName());
                            if (classificationEntity.getRecords().get(i).getChannelId()==9999){
                                fragments.add(FollowCommodityFragment.newInstance(classificationEntity.getRecords().get(i).getChannelId()));
                            }else{
                                fragments.add(ClassificationChannelFragment.newInstance(classificationEntity.getRecords().get(i).getChannelId(), classificationEntity.getRecords().get(i).getNumberPages(),
                                        classificationEntity.getRecords().get(i).getCommodityCntPerPage()));
                            }
                        }
                        initMagicIndicator(recordsBeanList);
                        // A fresh adapter is created on each load.
                        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's
                        // fragment reach the resumed state.
                        adapter = new MyPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                        mViewPager.setAdapter(adapter);
                        // Position 0 is the Interested page, so the pager opens on the first
                        // server channel.
                        mViewPager.setCurrentItem(1);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }
    /**
     * One flag shared by all tab views, but the toggle icon is only shown on tab 0. It starts
     * true, so the first tap collapses.
     */
    boolean isExpansion=true;
    /**
     * Builds one tab per entry of list, with the channel image and short name in each. No
     * indicator is drawn, so selection is shown by the text color, bold style and underline view
     * in onSelected and onDeselected.
     */
    private void initMagicIndicator(List<ClassificationEntity.RecordsBean> list) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                final View inflate = LayoutInflater.from(context).inflate(R.layout.item_classification, null);
                final TextView tv_item_classification = inflate.findViewById(R.id.tv_item_classification);
                final CircleImageView iv_item_classification = inflate.findViewById(R.id.iv_item_classification);
                final View view_classification=inflate.findViewById(R.id.view_classification);
                // The placeholder shows while the channel picture loads, and the error image shows
                // if it fails to load.
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.conerned_n_icon)
                        .error(R.mipmap.conerned_n_icon);
                Glide.with(getActivity())
                        .load(list.get(index).getChannelPic())
                        .apply(requestOptions)
                        .into(iv_item_classification);
                tv_item_classification.setText(list.get(index).getChannelShortName());
                ImageView iv_expansion=inflate.findViewById(R.id.iv_expansion);
                iv_expansion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isExpansion){
                            iv_expansion.setImageResource(R.mipmap.channel_un_expansion_icon);
                            isExpansion=false;
                        }else {
                            iv_expansion.setImageResource(R.mipmap.channel_expansion_icon);
                            isExpansion=true;
                        }
                        // Posts 1 (show the brand row) after expanding and 2 (hide it) after collapsing.
                        EventBus.getDefault().post(new ChannelExpansionEvent(isExpansion?1:2));
                    }
                });
                // Only the first tab, the Interested entry, carries the expand/collapse control.
                if (index == 0) {
                    iv_expansion.setVisibility(View.VISIBLE);
                } else {
                    iv_expansion.setVisibility(View.GONE);
                }
                commonPagerTitleView.setContentView(inflate);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tv_item_classification.setTextColor(getActivity().getResources().getColor(R.color.red_banner));
                        tv_item_classification.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        view_classification.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv_item_classification.setTextColor(getActivity().getResources().getColor(R.color.text_66));
                        tv_item_classification.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        view_classification.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager; the pager then updates the tab strip
                        // through the binding below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes pager scrolls and page changes move the tab strip selection as well.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private ShowMoreSortPopupView popupView;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_classification_search:
            // The search icon and the search text both open the same search screen.
            case R.id.tv_main_classification_search:
                startActivity(new Intent().setClass(getActivity(), MainSearchActivity.class));
                break;
            case R.id.ib_show_more:
                // Without a login the user is sent to the login screen with a bottom slide
                // animation and no popup is shown.
                boolean ifLoginAccountNumber = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
                if (!ifLoginAccountNumber) {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    return;
                }
                // Built at the first click after each load, with recordsBeans as it was then.
                // Each reload drops the previous popup.
                if (popupView==null){
                    popupView = (ShowMoreSortPopupView) new XPopup.Builder(getContext()).atView(fake_status_bar)
                            .hasShadowBg(false)
                            .asCustom(new ShowMoreSortPopupView(getContext(),recordsBeans));
                }
                popupView.show();
                break;
        }
    }

    /**
     * Serves pages straight from the fragments and mTitles fields, so its count always matches
     * their current contents.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    @Override
    public void onFragmentChanged(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        Bundle bundle = new Bundle();
        bundle.putString("Channel_Id", recordsBeanList.get(arg0).getChannelId()+"");
        bundle.putString("Channel_Name", recordsBeanList.get(arg0).getChannelName());
        mFirebaseAnalytics.logEvent("Channel", bundle);
        tv_channel_title.setText(recordsBeanList.get(arg0).getChannelName());
    }

    @Override
    protected void lazyInit() {

    }

}
