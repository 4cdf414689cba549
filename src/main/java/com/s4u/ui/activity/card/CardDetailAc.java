/*
 * Shows one member card: it reads the card passed in the launching intent, draws a header image
 * from it, then asks the server for the card's full details and for the card brand list. Each
 * request builds a data entity, serializes it with Gson, signs the JSON through SignUtil and sends
 * it through a Retrofit call whose stream is scheduled, unwrapped and ended when the activity is
 * destroyed. The detail response fills the title, brand text, alliance-store labels, status icon
 * and header, and rebuilds the two-page barcode and remarks pager. The toolbar menu opens the edit
 * screen with the loaded detail and brand list, or deletes the card after a confirmation. A
 * CloseCardDetailEvent of type 1 reloads the detail.
 */
package com.s4u.ui.activity.card;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.s4u.R;
import com.s4u.base.evenbus.CloseCardDetailEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.ColorUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.card.CardBrandEntity;
import com.s4u.database.databean.card.CardBrandListEntity;
import com.s4u.database.databean.card.DeleteMemberCardInfoEntity;
import com.s4u.database.databean.card.HotCardEntity;
import com.s4u.database.databean.card.MemberCardDetailEntity;
import com.s4u.database.databean.card.ViewMemberCardInfoEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.fragment.CardMainFragment;
import com.s4u.ui.fragment.CardNoteFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class CardDetailAc extends BaseActivity {
    private LabelsView labels;
    private RelativeLayout rl_alliance_store;
    /**
     * Alliance store names split from the detail response. Null until a detail of brand type 2
     * arrives, and shared with the "more" popup.
     */
    private List<String> allianceStoreNames;
    private TextView tv_more_labels;
    private LabelsView labels_view_card;
    private Toolbar toolbar;
    private TextView tv_brand;
    private SlidingTabLayout sliding_tab_layout;
    private ViewPager viewpager;
    private ImageView iv_card_detail_head;
    /**
     * Tab titles indexed by pager position, so the pager must never hold more pages than this
     * array has entries.
     */
    private String[] mTitles = {"Barcode", "Remarks"};
    private MyPagerAdapter mAdapter;
    /**
     * Pages shown by the pager. getCardDetail clears and refills it, and MyPagerAdapter reads it
     * for both its count and its items.
     */
    private ArrayList<Fragment> fragments;
    private TextView common_toolbar_title_tv;
    /**
     * Card handed over by the launching screen. Its card id keys the first detail request and
     * every reload.
     */
    private HotCardEntity hotCardEntity = null;
    /**
     * Brand records from getCardBrandList, passed on to the edit screen. It stays empty if that
     * request fails or has not yet returned.
     */
    private List<HotCardEntity> collectBrandItemEntities = new ArrayList<>();
    /**
     * Latest detail from the server. It is null until the first detail response, which is why the
     * delete confirmation checks it.
     */
    private MemberCardDetailEntity memberCardDetail;
    private ImageView iv_item_cart_status;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_card_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragments = new ArrayList<>();
        iv_item_cart_status = findViewById(R.id.iv_item_cart_status);
        tv_more_labels = findViewById(R.id.tv_more_labels);
        // Gives the "more" link its underline.
        tv_more_labels.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The popup lists the alliance store names filled in by the detail response. The link is
        // only made visible once those labels wrap past one line.
        tv_more_labels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(CardDetailAc.this).moveUpToKeyboard(false) //不让弹窗随软键盘上移
                        .asCustom(new PopupAlliance(CardDetailAc.this, allianceStoreNames)).show();
            }
        });
        labels = findViewById(R.id.labels);
        rl_alliance_store = findViewById(R.id.rl_alliance_store);
        labels_view_card = findViewById(R.id.labels_view_card);
        toolbar = findViewById(R.id.common_toolbar);
        tv_brand = findViewById(R.id.tv_brand);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        iv_card_detail_head = findViewById(R.id.iv_card_detail_head);
        sliding_tab_layout = findViewById(R.id.sliding_tab_layout);
        viewpager = findViewById(R.id.viewpager);
        // The centered title TextView shows the brand name, so the default action bar title is
        // hidden. The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.inflateMenu(R.menu.menu_history);

        if (getIntent() != null) {
            // For store type 1 the picture is loaded by Glide. For store type 2 the picture string
            // is parsed as an integer for ColorUtils.getBg; for example "3" becomes getBg(3), and
            // a non-numeric string makes Integer.valueOf throw NumberFormatException. Any other
            // type leaves the header blank until the detail arrives.
            hotCardEntity = (HotCardEntity) getIntent().getSerializableExtra("HotCardEntity");
            if (hotCardEntity.getStoreType() == 1) {
                Glide.with(this).load(hotCardEntity.getStoreCardBrandPicture()).into(iv_card_detail_head);
            } else if (hotCardEntity.getStoreType() == 2) {
                if (!TextUtils.isEmpty(hotCardEntity.getStoreCardBrandPicture())) {
                    iv_card_detail_head.setBackgroundResource(ColorUtils.getBg(Integer.valueOf(hotCardEntity.getStoreCardBrandPicture())));
                }
            }
        }

        // Both requests start at once, and each hides the progress indicator on its own result, so
        // the order in which they finish is not fixed.
        getCardDetail(hotCardEntity.getCardId() + "");
        getCardBrandList("");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. Type 1 jumps back to the first tab and
     * reloads the detail; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCardDetail(CloseCardDetailEvent closeCardDetailEvent) {
        if (closeCardDetailEvent.getType() == 1) {
            sliding_tab_layout.setCurrentTab(0);
            getCardDetail(hotCardEntity.getCardId() + "");
        }
    }

    /**
     * @param brandName 品牌名称
     */
    private void getCardBrandList(String brandName) {
        showProgress("");
        final CardBrandListEntity cardBrandListEntity = new CardBrandListEntity();
        CardBrandListEntity.DataEntity mDataEntity = new CardBrandListEntity.DataEntity();
        // Asks for the first page with up to 200 records, filtered by brand name. onCreate passes
        // an empty name.
        mDataEntity.setCurrent("1");
        mDataEntity.setSize("200");
        mDataEntity.setStoreCardBrandName(brandName);
        cardBrandListEntity.setData(mDataEntity);
        // The sign is blanked before serializing, so the signed JSON carries an empty sign field.
        // The computed sign then replaces it in the entity that is sent.
        cardBrandListEntity.setSign("");
        String strEntity = new GsonBuilder().disableHtmlEscaping().create().toJson(cardBrandListEntity);
        // If signing throws, Sign falls back to the unsigned JSON string itself.
        String Sign = strEntity;
        try {
            Sign = SignUtil.getSignReportURL(strEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cardBrandListEntity.setSign(Sign);
        // The three transformers apply the shared scheduling and result handling, then end the
        // stream on DESTROY so no callback reaches a finished activity.
        RetrofitApiFactory.createApi(TestApi.class).getCardBrandList(cardBrandListEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CardBrandEntity>() {
                    @Override
                    public void onNext(CardBrandEntity entity) {
                        hideProgress();
                        // Replaces the list wholesale. Only the edit menu item reads it.
                        collectBrandItemEntities = entity.getRecords();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Progress is hidden on both success and failure, so the indicator never
                        // sticks.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Fetches the detail of CardId for the user id stored in preferences, then redraws every card
     * view from the response.
     */
    private void getCardDetail(String CardId) {
        showProgress("");
        final ViewMemberCardInfoEntity viewMemberCardInfoEntity = new ViewMemberCardInfoEntity();
        ViewMemberCardInfoEntity.DataEntity mDataEntity = new ViewMemberCardInfoEntity.DataEntity();
        mDataEntity.setCardId(CardId);
        mDataEntity.setUserId(PreferenceHelper.readString(
                CardDetailAc.this, "IgnoranceData", "UserId"));
        viewMemberCardInfoEntity.setData(mDataEntity);
        viewMemberCardInfoEntity.setSign("");
        // Serialized and signed the same way as the brand list request.
        String strEntity = new GsonBuilder().disableHtmlEscaping().create().toJson(viewMemberCardInfoEntity);
        String Sign = strEntity;
        try {
            Sign = SignUtil.getSignReportURL(strEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewMemberCardInfoEntity.setSign(Sign);
        RetrofitApiFactory.createApi(TestApi.class).viewMemberCardDetail(viewMemberCardInfoEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MemberCardDetailEntity>() {
                    @Override
                    public void onNext(MemberCardDetailEntity memberCardDetailEntity) {
                        hideProgress();
                        // Stored before the pages are built, because both pages and both menu
                        // actions read it.
                        memberCardDetail = memberCardDetailEntity;
                        common_toolbar_title_tv.setText(memberCardDetailEntity.getTbCardStoreBrand().getStoreCardBrandName());
                        // 重新加载时只保留两个标签页
                        fragments.clear();
                        // Each page receives the card id and the shared detail object.
                        fragments.add(CardMainFragment.newInstance(hotCardEntity.getCardId() + "", memberCardDetail));
                        fragments.add(CardNoteFragment.newInstance(hotCardEntity.getCardId() + "", memberCardDetail));
                        // A fresh adapter on each load makes the pager drop pages built from older
                        // data. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page
                        // reach the resumed state.
                        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                        viewpager.setAdapter(mAdapter);
                        // The tab strip is bound after the adapter is set, and it reads its titles
                        // from getPageTitle.
                        sliding_tab_layout.setViewPager(viewpager);
                        // For store type 2 the brand name goes into tv_brand, or the view is
                        // hidden when the name is empty. Other store types leave tv_brand as it
                        // was.
                        if (memberCardDetailEntity.getTbCardStoreBrand().getStoreType() == 2) {
                            if (!TextUtils.isEmpty(memberCardDetailEntity.getTbCardStoreBrand().getStoreCardBrandName())) {
                                tv_brand.setText(String.valueOf(memberCardDetailEntity.getTbCardStoreBrand().getStoreCardBrandName()));
                            } else {
                                tv_brand.setVisibility(View.GONE);
                            }
                        }
                        // Brand type 2 carries comma-separated store names; for example
                        // "North,South,East" becomes three labels. The one-line strip shows a
                        // preview, while the unrestricted labels view is only used to count lines.
                        if (memberCardDetailEntity.getTbCardStoreBrand().getStoreCardBrandType() == 2) {
                            rl_alliance_store.setVisibility(View.VISIBLE);
                            labels_view_card.setMaxLines(1);
                            String[] allianceStoreName = memberCardDetailEntity.getTbCardStoreBrand().getAllianceStoreNames().split(",");
                            allianceStoreNames = Arrays.asList(allianceStoreName);
                            labels_view_card.setLabels(allianceStoreNames);
                            labels.setLabels(allianceStoreNames);
                            // Waits 1000 ms so the labels view can lay out its new labels before
                            // getLines is read. More than one line shows the "more" link;
                            // otherwise it is hidden.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e("...tv_more_labels..." + labels.getLines());
                                    if (labels.getLines() > 1) {
                                        tv_more_labels.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_more_labels.setVisibility(View.GONE);
                                    }
                                }
                            }, 1000);
                        } else {
                            // Any other brand type hides the whole alliance block.
                            rl_alliance_store.setVisibility(View.GONE);
                        }
                        // Brand types 1, 2 and 3 each pick an icon. Any other value leaves the
                        // previous background in place.
                        switch (memberCardDetail.getTbCardStoreBrand().getStoreCardBrandType()) {
                            case 1:
                                iv_item_cart_status.setBackgroundResource(R.mipmap.brand_card_b_icon);
                                break;
                            case 2:
                                iv_item_cart_status.setBackgroundResource(R.mipmap.brand_union_b_icon);
                                break;
                            case 3:
                                iv_item_cart_status.setBackgroundResource(R.mipmap.brand_card_union_b_icon);
                                break;
                        }
                        // The first branch tests the store type from the server response. The
                        // second tests it as well. The same integer-parsing
                        // rule applies to type 2.
                        if (memberCardDetail.getTbCardStoreBrand().getStoreType()==1){
                            Glide.with(CardDetailAc.this).load(memberCardDetail.getTbCardStoreBrand().getStoreCardBrandPicture()).into(iv_card_detail_head);
                        }else if (memberCardDetail.getTbCardStoreBrand().getStoreType() == 2) {
                            if (!TextUtils.isEmpty(memberCardDetail.getTbCardStoreBrand().getStoreCardBrandPicture())) {
                                iv_card_detail_head.setBackgroundResource(ColorUtils.getBg(Integer.valueOf(memberCardDetail.getTbCardStoreBrand().getStoreCardBrandPicture())));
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.edit) {
            // Opens AddNewCardAc in mode 1 with the loaded detail and the brand records. If the
            // detail has not arrived yet, the detail extra is null.
            Intent i = new Intent();
            i.putExtra("memberCardDetail", memberCardDetail);
            i.putExtra("type", 1);
            i.putExtra("card", (Serializable) collectBrandItemEntities);
            i.setClass(this, AddNewCardAc.class);
            startActivity(i);
            return true;
        } else if (item.getItemId() == R.id.delete) {
            // The confirmation dialog cannot be dismissed by tapping outside it. Only the confirm
            // button leads to deletion.
            new XPopup.Builder(CardDetailAc.this).dismissOnTouchOutside(false)
                    .asConfirm(getString(R.string.tips), "Are you sure delete this card", getString(R.string.commom_cancel), getString(R.string.commom_determine),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming before the detail has loaded does nothing,
                                    // because both ids come from the detail.
                                    if (memberCardDetail == null) {
                                        return;
                                    }
                                    deleteCardDetail(memberCardDetail.getCardId() + "", memberCardDetail.getStoreCardBrandId() + "");
                                }
                            }, null, false)
                    .show();
            return true;
        } else {
            // Other items fall through to the base activity.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 删除会员卡
     */
    private void deleteCardDetail(String CardId, String StoreCardBrandId) {
        // Builds, serializes and signs the request with the same steps as the other two calls,
        // falling back to the unsigned JSON if signing throws.
        showProgress( "");
        final DeleteMemberCardInfoEntity mDeleteMemberCardInfoEntity = new DeleteMemberCardInfoEntity();
        DeleteMemberCardInfoEntity.DataEntity mDataEntity = new DeleteMemberCardInfoEntity.DataEntity();
        mDataEntity.setCardId(CardId);
        mDataEntity.setStoreCardBrandId(StoreCardBrandId);
        mDeleteMemberCardInfoEntity.setData(mDataEntity);
        mDeleteMemberCardInfoEntity.setSign("");
        final String strMDeleteEntity = new GsonBuilder().disableHtmlEscaping().create().toJson(mDeleteMemberCardInfoEntity);
        String Sign = strMDeleteEntity;
        try {
            Sign = SignUtil.getSignReportURL(strMDeleteEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mDeleteMemberCardInfoEntity.setSign(Sign);
        RetrofitApiFactory.createApi(TestApi.class).deleteMemberCard(mDeleteMemberCardInfoEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        // On success the screen shows a toast and closes. On failure it stays open
                        // and shows the server's message.
                        hideProgress();
                        ToastUtills.Shorts(getResources().getString(R.string.delete_success));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // 通过getMenuInflater()方法得到MenuInflater对象，再调用它的inflate()方法就可以给当前活动创建菜单了
        // 第一个参数：用于指定我们通过哪一个资源文件来创建菜单
        // 第二个参数：用于指定我们的菜单项将添加到哪一个Menu对象当中
        getMenuInflater().inflate(R.menu.add_card_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Makes no changes to the menu before it is shown.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to EasyPermissions, which dispatches them to this activity's
        // permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reads the activity's fragments list and mTitles. The count is 0 before the first detail
     * response and 2 after each load.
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
            // The position indexes mTitles directly, so each page position needs a matching title.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
