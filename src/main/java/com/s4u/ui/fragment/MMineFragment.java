/*
 * Shows the user's "mine" page: the avatar and name, a login-type icon, a red reminder dot, and
 * entry rows that open other screens. Each resume re-reads the login flag; when logged in it
 * starts two signed requests, one for agreement state and one for the profile. Profile results are
 * written to preferences and then drawn back onto the views by UpdataUserInfo, so preferences are
 * the shared state between the requests, the EventBus handlers and the clicks. The reminder dot
 * has two writers: refreshDot sets it at once from a stored version code, and the agreement
 * response may override it later.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.RefreshMineAgreeStatusEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.DataClean;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.StatusBarUtil;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.agreement.AgreementDetailEntity;
import com.s4u.database.databean.agreement.ViewAgreementEntity;
import com.s4u.database.databean.user.RPUserInfoBean;
import com.s4u.database.databean.user.RQUserInfoBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.BrowsingHistoryAc;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.MainMineSet;
import com.s4u.ui.activity.MainMineSetFeedback;
import com.s4u.ui.activity.MainMineSetRemind;
import com.s4u.ui.activity.MainMineSetUserInfo;
import com.s4u.ui.activity.StoreCollectAc;
import com.s4u.ui.activity.login.EmailVerificationAc;
import com.s4u.ui.activity.login.PrefectureAc;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.circleimage.CircleImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:  我的
 */
public class MMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the position argument; the class name serves as the key string.
     */
    private static final String ARG_POSITION = MMineFragment.class.getName();// 位置
    private RelativeLayout Item2Lay, Item3Lay, rl_log_in;
    private Button btn_log_in;

    private CircleImageView iv_mine_head;
    private TextView MTitle, MName, tv_version_reminder_dot, tv_mine_cache_size;
    private ImageView MSet, iv_login_status;
    private ImageButton app_mine_to_person;
    private RelativeLayout rl_mine_set_up;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_mine_remind_set, rl_mine_clear_cache, rl_mine_tags_subscription;
    /**
     * Shared cached instance returned by newInstance and cleared in onDestroy when it is this
     * fragment.
     */
    private static MMineFragment mMineFragment;
    /**
     * Confirm dialog built once in InitView and shown from the profile response; its two buttons
     * both reset the "mine_show" preference to 0.
     */
    private BasePopupView popupView;

    /**
     * Reuses the cached fragment unless it is null or already attached, in which case a new one is
     * built with these arguments. A cached instance that is not attached is returned as is, so the
     * position passed here does not replace its earlier arguments.
     */
    public static MMineFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        if (mMineFragment == null || mMineFragment.isAdded()) {
            mMineFragment = new MMineFragment();
            mMineFragment.setArguments(args);
        }
        return mMineFragment;
    }

    @Override
    protected void InitView(View view) {
        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws if the same subscriber
            // registers twice, for example when views are built again for a live fragment.
            EventBus.getDefault().register(this);
        }
        tv_version_reminder_dot = view.findViewById(R.id.tv_version_reminder_dot);
        // 根据code值对红点显示隐藏处理
        refreshDot();
        iv_login_status = view.findViewById(R.id.iv_login_status);
        rl_log_in = view.findViewById(R.id.rl_log_in);
        btn_log_in = view.findViewById(R.id.btn_log_in);
        rl_mine_set_up = view.findViewById(R.id.rl_mine_set_up);
        app_mine_to_person = view.findViewById(R.id.app_mine_to_person);
        rl_mine_remind_set = view.findViewById(R.id.rl_mine_remind_set);
        rl_mine_clear_cache = view.findViewById(R.id.rl_mine_clear_cache);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        tv_mine_cache_size = view.findViewById(R.id.tv_mine_cache_size);
        Item2Lay = (RelativeLayout) view.findViewById(R.id.app_main_fragment_mine_item2_lay);
        Item3Lay = (RelativeLayout) view.findViewById(R.id.app_main_fragment_mine_item3_lay);
        MTitle = (TextView) view.findViewById(R.id.app_main_fragment_mine_title);
        MName = (TextView) view.findViewById(R.id.app_main_fragment_mine_username);
        MSet = (ImageView) view.findViewById(R.id.app_main_fragment_mine_set);
        iv_mine_head = view.findViewById(R.id.iv_mine_head);
        //我的标签
        rl_mine_tags_subscription = view.findViewById(R.id.rl_mine_tags_subscription);
        rl_mine_tags_subscription.setOnClickListener(this);


        btn_log_in.setOnClickListener(this);
        rl_mine_set_up.setOnClickListener(this);
        Item2Lay.setOnClickListener(this);
        Item3Lay.setOnClickListener(this);
        MTitle.setOnClickListener(this);
        MName.setOnClickListener(this);
        MSet.setOnClickListener(this);
        iv_mine_head.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_mine_clear_cache.setOnClickListener(this);
        rl_mine_remind_set.setOnClickListener(this);
        app_mine_to_person.setOnClickListener(this);
        // Draws the cached name and avatar straight away, before any network profile arrives in
        // onResume.
        UpdataUserInfo();


        /*适配状态栏*/
        setMargin(MTitle);
        // Each call adds the status bar height to the existing top margin, so calling it again on
        // the same view would push it down twice.
        setMargin(MSet);

        setTouchDelegate(MSet, 20);//增大点击区域

        //注册时 未验证弹窗
        popupView = new XPopup.Builder(getActivity())
                .asConfirm(getString(R.string.tips), getString(R.string.mailbox_receive),
                        getString(R.string.commom_cancel), getString(R.string.commom_determine), new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Resetting the flag to 0 means the check in getPersonDetail,
                                // which needs 1001, no longer passes, so the dialog is not offered
                                // again after confirm.
                                PreferencesUtil.setPreferences(getActivity(), "mine_show", 0);
                                startActivity(new Intent().setClass(getActivity(), EmailVerificationAc.class));

                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel resets the same flag, so dismissing also stops the dialog
                                // from reappearing.
                                PreferencesUtil.setPreferences(getActivity(), "mine_show", 0);
                            }
                        }, false);
    }


    //适配状态栏
    private void setMargin(View v) {
        // The cast requires the view to sit inside a RelativeLayout; any other parent's params
        // would throw ClassCastException here.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
        p.topMargin = p.topMargin + StatusBarUtil.getStatusBarHeight(getActivity());
        v.setLayoutParams(p);
    }

    /**
     * 受到更新用户信息的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        // Posted on the main thread, so it can touch the name and avatar views directly.
        UpdataUserInfo();
    }

    /**
     * 受到更新同意协议状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMineAgreeStatusEvent(RefreshMineAgreeStatusEvent event) {
        // Only type 1 re-queries the agreement state; any other type is ignored.
        switch (event.getType()) {
            case 1:
                viewAgreementContent();
                break;
            default:
                break;
        }
    }

    /**
     * 查看协议内容
     */
    private void viewAgreementContent() {
        // Builds a signed request, fetches the agreement list for the stored user id, and sets the
        // red dot from the result.
        showProgress("");
        ViewAgreementEntity viewAgreementEntity = new ViewAgreementEntity();
        ViewAgreementEntity.DataEntity data = new ViewAgreementEntity.DataEntity();
        data.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));//用户id
        viewAgreementEntity.setData(data);
        // The sign field is emptied before serialization so the JSON that gets signed does not
        // carry a signature value; the signed string is then stored back into sign.
        viewAgreementEntity.setSign("");
        String string = new GsonBuilder().disableHtmlEscaping().create().toJson(viewAgreementEntity);
        try {
            string = SignUtil.getSignReportURL(string);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewAgreementEntity.setSign(string);
        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so
        // onNext does not run against views of a destroyed fragment.
        RetrofitApiFactory.createApi(TestApi.class).viewAgreementContent(viewAgreementEntity).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<AgreementDetailEntity>>() {
                    @Override
                    public void onNext(List<AgreementDetailEntity> agreementBeans) {
                        hideProgress();
                        if (agreementBeans != null && !agreementBeans.isEmpty()) {
                            // Only the first two entries are checked. The dot is hidden when the
                            // first state is 1 and either there is no second entry or its state is
                            // also 1. Example: states [1] or [1,1] hide it, [1,0] or [0,1] show
                            // it, and a third entry is never looked at.
                            if (agreementBeans.get(0).getAgreementState() == 1 && (agreementBeans.size() < 2 || agreementBeans.get(1).getAgreementState() == 1)) {
                                //同意协议了  隐藏
                                tv_version_reminder_dot.setVisibility(View.GONE);
                            } else {
                                //拒绝协议了  显示
                                tv_version_reminder_dot.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null or empty list hides the dot, even if refreshDot had just
                            // shown it for a version update.
                            tv_version_reminder_dot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        ToastUtills.Shorts(exception.getMessage());
                        // Every request path calls hideProgress in both onNext and onError,
                        // balancing the showProgress made before the request.
                        hideProgress();
                    }
                });
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    protected void LoadData(Boolean setting) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally, matching the registration done in InitView.
        EventBus.getDefault().unregister(this);
        if (mMineFragment == this) {
            // Only clears the cache when it points at this instance, so destroying an older
            // fragment does not drop a newer cached one.
            mMineFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the dot from the version code first; for logged-in users the agreement request
        // below may then change it when its response arrives.
        refreshDot();
        // Login state here comes from PreferencesUtil "is_login", while onClick checks the
        // separate "IfLoginAccountNumber" flag through PreferenceHelper.
        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
            viewAgreementContent();
            getPersonDetail();
            //如果已经登录了 不再显示登录按钮
            rl_log_in.setVisibility(View.GONE);
            //根据登录类型显示logo
            switch (PreferencesUtil.getStringPreferences(getActivity(), "Login_type")) {
                case "":
                    iv_login_status.setVisibility(View.GONE);
                    break;
                case "1":
                    iv_login_status.setVisibility(View.VISIBLE);
                    iv_login_status.setBackgroundResource(R.mipmap.facebook_m_icon);
                    break;
                case "2":
                    iv_login_status.setVisibility(View.VISIBLE);
                    iv_login_status.setBackgroundResource(R.mipmap.google_m_icon);
                    break;
                case "3":
                    iv_login_status.setVisibility(View.VISIBLE);
                    iv_login_status.setBackgroundResource(R.mipmap.twitter_m_icon);
                    break;
                default:
                    break;
            }
        } else {
            //未登录时显示登录按钮
            rl_log_in.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public hook that re-fetches only the profile, and only when logged in; it does not touch the
     * dot or the login button.
     */
    public void refresh() {

        if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
            getPersonDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Most rows open their screen only when the "IfLoginAccountNumber" flag is true and
        // otherwise open the login screen with a slide-from-bottom transition. Browsing history
        // and the login button skip this check.
        switch (v.getId()) {
            //菜单控制
            case R.id.app_main_fragment_mine_item2_lay:
                if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), StoreCollectAc.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.app_main_fragment_mine_item3_lay:
                startActivity(new Intent().setClass(getActivity(), BrowsingHistoryAc.class));
                break;
            case R.id.app_main_fragment_mine_title:
            // Both ids do nothing when logged in; they only send a logged-out user to login.
            case R.id.app_main_fragment_mine_headerimage:
                if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.app_main_fragment_mine_set:
            case R.id.rl_mine_set_up:
                if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), MainMineSet.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.app_mine_to_person:
            case R.id.iv_mine_head:
            case R.id.app_main_fragment_mine_username://跳转个人资料界面
            case R.id.rl_person_info:
                if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), MainMineSetUserInfo.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.btn_log_in:
                startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.rl_feedback://跳转意见反馈ac
                if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), MainMineSetFeedback.class));
                } else {
                    // Unlike the other gated rows, feedback opens login without the bottom slide
                    // transition.
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                }
                break;
            case R.id.rl_mine_clear_cache:
                try {
                    // Failures while clearing are only printed; the toast below shows in every
                    // case, including when clearing threw.
                    DataClean.clearAllCache(getActivity());
                    DataClean.getTotalCacheSize(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtills.Shorts(getString(R.string.clear_cache_content));
                break;
            case R.id.rl_mine_remind_set:
                if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), MainMineSetRemind.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.rl_mine_tags_subscription:
                if (PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                    startActivity(new Intent().setClass(getActivity(), PrefectureAc.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
        }
    }

    /**
     * 更新用户头像和用户名称
     */
    public void UpdataUserInfo() {

        // Reads only preferences, so it shows whatever the last profile response or login wrote.
        MName.setText(PreferenceHelper.readString(App.getContext(), "IgnoranceData", "UserName"));
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_mine_pic_icon)//图片加载出来前，显示的图片
                .error(R.mipmap.default_mine_pic_icon)//图片加载失败后，显示的图片
                .centerCrop();
        // An empty stored avatar loads the local header drawable; a non-empty one is loaded as a
        // URL, falling back to the default icon if it fails. The application context ties the load
        // to the app rather than the fragment.
        Glide.with(App.getContext()).load(TextUtils.isEmpty(PreferenceHelper.readString(App.getContext(), "IgnoranceData",
                "UserAvatar")) ? R.mipmap.header : PreferenceHelper.readString(App.getContext(),
                "IgnoranceData", "UserAvatar")).apply(options).into(iv_mine_head);
    }


    /**
     * 查询用户个人信息
     */
    private void getPersonDetail() {
        // Fetches the profile for the stored user id with the same empty-then-sign sequence as the
        // agreement request, caches the fields, and redraws the header.
        showProgress("");
        RQUserInfoBean rqUserInfoBean = new RQUserInfoBean();
        RQUserInfoBean.DataBean dataBean = new RQUserInfoBean.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));//用户id
        rqUserInfoBean.setData(dataBean);
        rqUserInfoBean.setSign("");
        String string = new GsonBuilder().disableHtmlEscaping().create().toJson(rqUserInfoBean);
        try {
            string = SignUtil.getSignReportURL(string);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqUserInfoBean.setSign(string);
        RetrofitApiFactory.createApi(TestApi.class).getPersonDetail(rqUserInfoBean).compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<RPUserInfoBean>() {
                    @Override
                    public void onNext(RPUserInfoBean rpUserInfoBean) {
                        hideProgress();
                        // The dialog appears only when the server reports emailIsAuth 2, the
                        // "mine_show" flag is 1001 and the dialog is not already showing; both
                        // buttons set the flag to 0, so it shows at most once per time that flag
                        // is set to 1001.
                        if (rpUserInfoBean.getEmailIsAuth() == 2) {
                            //注册后 未验证点击我的弹出框
                            if (PreferencesUtil.getIntPreferences(getActivity(), "mine_show", 0) == 1001 && !popupView.isShow())
                                popupView.show();
                        }
                        //判断登录类型
                        switch (PreferencesUtil.getStringPreferences(getActivity(), "Login_type")) {
                            case "":
                                PreferencesUtil.setPreferences(App.getContext(), "emailIsAuth", 1);//判断当前邮箱是否认证
                                break;
                            case "1":
                            case "2":
                            case "3":
                                PreferencesUtil.setPreferences(App.getContext(), "emailIsAuth", rpUserInfoBean.getEmailIsAuth());//判断当前邮箱是否认证
                                break;

                        }
                        // Text fields are written only when non-empty, so a blank value from the
                        // server does not erase a cached one.
                        if (!TextUtils.isEmpty(rpUserInfoBean.getUserHeadPic()))
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", rpUserInfoBean.getUserHeadPic());
                        if (!TextUtils.isEmpty(rpUserInfoBean.getUserName()))
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName", rpUserInfoBean.getUserName());
                        if (!TextUtils.isEmpty(rpUserInfoBean.getEmail()))
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", rpUserInfoBean.getEmail());
                        // The user id is written every time, converted to a string, with no
                        // emptiness check.
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId", String.valueOf(rpUserInfoBean.getUserId()));
                        if (!TextUtils.isEmpty(rpUserInfoBean.getFacebook()))
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "facebook", rpUserInfoBean.getFacebook());
                        if (!TextUtils.isEmpty(rpUserInfoBean.getSexFlag()))
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "sexFlag", rpUserInfoBean.getSexFlag());
                        if (!TextUtils.isEmpty(rpUserInfoBean.getBirthday()))
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "birthday", rpUserInfoBean.getBirthday());
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "accountStatus", rpUserInfoBean.getFacebook());
                        // Redraws from the preferences just written, so the header reflects this
                        // response.
                        UpdataUserInfo();
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        ToastUtills.Shorts(exception.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 根据code值对红点显示隐藏处理
     */
    private void refreshDot() {
        // Only the stored value 333 shows the dot; 222, the default 0 and every other value hide
        // it.
        if (PreferencesUtil.getIntPreferences(getContext(), "Version reminder dot", 0) == 333) {
            //有版本更新 显示红点
            tv_version_reminder_dot.setVisibility(View.VISIBLE);
        } else if (PreferencesUtil.getIntPreferences(getContext(), "Version reminder dot", 0) == 222) {
            //无版本更新
            tv_version_reminder_dot.setVisibility(View.GONE);
        } else {
            tv_version_reminder_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 is handled, re-running refreshDot so a returning screen that
        // changed the stored version code updates the dot; other results are ignored.
        switch (requestCode) {
            case 1002:
                refreshDot();
                break;
            default:
                break;
        }
    }
}
