/*
 * Shows the About screen: the app version, whether a newer release exists, and the service
 * agreement and privacy policy with their agreed times and unread dots. Each onResume fetches the
 * agreement list and the latest release. The agreement list is kept in detailEntities, where entry
 * 0 is read as the service agreement and entry 1 as the privacy policy; the row clicks and the Up
 * button both read it to report agreements as viewed. The version badge is set two ways:
 * refreshDot reads a stored preference value, while detectNewVersion compares the installed and
 * remote version names and overwrites the same views. Every request is serialized with an empty
 * sign, signed, and then sent.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.HideRedDotEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.AppManager;
import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.NewVersionEntity;
import com.s4u.database.databean.RequestNewVersionEntity;
import com.s4u.database.databean.VersionInfoEntity;
import com.s4u.database.databean.agreement.AgreementDetailEntity;
import com.s4u.database.databean.agreement.ChangeAgreementStatusEntity;
import com.s4u.database.databean.agreement.ViewAgreementEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.ui.activity.webview.WebViewAc;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_about_version, tv_version_reminder_dot, tv_service_agreement_time, tv_privacy_policy_time;
    private TextView tv_privacy_policy_dot, tv_service_agreement_dot, common_toolbar_title_tv, tv_new;
    /**
     * Last agreement list from the server, replaced whole on each successful fetch, even by a null
     * or empty list; index 0 is the service agreement and index 1 the privacy policy.
     */
    private List<AgreementDetailEntity> detailEntities = new ArrayList<>();
    private Toolbar toolbar;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On Up, every fetched agreement id is reported as viewed before the screen closes; with
        // no list loaded it just finishes. That status request has no lifecycle binding, so it is
        // still sent and answered after finish().
        if (item.getItemId() == android.R.id.home) {
            if (detailEntities != null && !detailEntities.isEmpty()) {
                List<String> strs = new ArrayList<>();
                for (int i = 0; i < detailEntities.size(); i++) {
                    // Ids are converted to strings because the status request carries a list of
                    // strings.
                    strs.add(detailEntities.get(i).getAgreementId() + "");
                }
                changeAgreementContentStatus(strs);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found and clicks bound before refreshDot, which writes to tv_new and
        // tv_version_reminder_dot; the network fetches wait until onResume.
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.common_toolbar);
        tv_new = findViewById(R.id.tv_new);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        tv_about_version = findViewById(R.id.tv_about_version);
        tv_version_reminder_dot = findViewById(R.id.tv_version_reminder_dot);
        tv_service_agreement_time = findViewById(R.id.tv_service_agreement_time);
        tv_privacy_policy_time = findViewById(R.id.tv_privacy_policy_time);
        tv_service_agreement_dot = findViewById(R.id.tv_service_agreement_dot);
        tv_privacy_policy_dot = findViewById(R.id.tv_privacy_policy_dot);
        findViewById(R.id.rl_service_agreement).setOnClickListener(this);
        findViewById(R.id.rl_privacy_policy).setOnClickListener(this);
        findViewById(R.id.rl_new_version).setOnClickListener(this);
        findViewById(R.id.rl_check_new_version).setOnClickListener(this);
        // Shows the stored badge state at once, before detectNewVersion in onResume can overwrite
        // it with the server's answer.
        refreshDot();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("ABOUT US");

        // The version label comes from AppUtils.getVersion, while the update check uses
        // AppUtils.getVersionName.
        tv_about_version.setText(AppUtils.getVersion(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches rerun on every resume, so coming back from the web view or login screen
        // refreshes the dots and the badge.
        viewAgreementContent();
        detectNewVersion();
    }

    /**
     * Reads the stored int under "Version reminder dot": 333 shows the badge and the new-version
     * text; 222, the default 0 and any other value hide the badge and show the up-to-date text.
     * The version rows store 222, so the badge stays hidden after opening the store until
     * something stores 333.
     */
    private void refreshDot() {
        if (PreferencesUtil.getIntPreferences(AboutActivity.this, "Version reminder dot", 0) == 333) {
            tv_new.setVisibility(View.VISIBLE);
            tv_version_reminder_dot.setText("New version available");
        } else if (PreferencesUtil.getIntPreferences(AboutActivity.this, "Version reminder dot", 0) == 222) {
            tv_new.setVisibility(View.GONE);
            tv_version_reminder_dot.setText("Latest version already installed");
        } else {
            tv_new.setVisibility(View.GONE);
            tv_version_reminder_dot.setText("Latest version already installed");
        }
    }

    /**
     * Opens the store listing for a package through a market details URI, limited to the
     * com.android.vending package. An empty or null package does nothing, and any exception, such
     * as no app able to handle the intent, ends in a toast instead of a crash.
     */
    public static void launchAppDetail(Context context, String appPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtills.Shorts("Failed to jump to Google App Market");
        }
    }

    /**
     * Fetches the agreement list for the stored user id; the request body holds only that id. The
     * response sets the agreed-time labels and the unread dots and replaces detailEntities.
     */
    private void viewAgreementContent() {
        showProgress("");
        ViewAgreementEntity viewAgreementEntity = new ViewAgreementEntity();
        ViewAgreementEntity.DataEntity dataEntity = new ViewAgreementEntity.DataEntity();
        dataEntity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        viewAgreementEntity.setData(dataEntity);
        viewAgreementEntity.setSign("");
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(viewAgreementEntity);
        try {
            text = SignUtil.getSignReportURL(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewAgreementEntity.setSign(text);

        RetrofitApiFactory.createApi(TestApi.class)
                .viewAgreementContent(viewAgreementEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<List<AgreementDetailEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<AgreementDetailEntity>>() {

                    @Override
                    public void onNext(List<AgreementDetailEntity> list) {
                        hideProgress();
                        // Stored before the checks, so a null or empty answer also clears what the
                        // click and Up handlers will report.
                        detailEntities = list;
                        if (list != null && !list.isEmpty()) {
                            // Each time label takes its own entry's agreed time.
                            if (list.size() > 1) tv_privacy_policy_time.setText(list.get(1).getAgreedTime());
                            tv_service_agreement_time.setText(list.get(0).getAgreedTime());

                            // State 2 shows the dot, and 1 or any other value hides it. Entry 0
                            // maps to the service agreement and entry 1 to the privacy policy; a
                            // list with one entry hides the privacy policy dot.
                            if (list.get(0).getAgreementState() == 1) {
                                tv_service_agreement_dot.setVisibility(View.INVISIBLE);
                            } else if (list.get(0).getAgreementState() == 2) {
                                tv_service_agreement_dot.setVisibility(View.VISIBLE);
                            } else {
                                tv_service_agreement_dot.setVisibility(View.INVISIBLE);
                            }

                            if (list.size() < 2 || list.get(1).getAgreementState() == 1) {
                                tv_privacy_policy_dot.setVisibility(View.INVISIBLE);
                            } else if (list.get(1).getAgreementState() == 2) {
                                tv_privacy_policy_dot.setVisibility(View.VISIBLE);
                            } else {
                                tv_privacy_policy_dot.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // With no agreements, both dots are hidden.
                            tv_privacy_policy_dot.setVisibility(View.INVISIBLE);
                            tv_service_agreement_dot.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure detailEntities keeps its previous value, and the dots stay as
                        // they were.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Tells the server that the listed agreement ids were viewed by the stored user. The observer
     * only hides the progress; the dots change on the next viewAgreementContent, which runs on the
     * following resume.
     */
    private void changeAgreementContentStatus(List<String> strs) {
        showProgress("");
        ChangeAgreementStatusEntity agreementStatusEntity = new ChangeAgreementStatusEntity();
        ChangeAgreementStatusEntity.DataEntity dataEntity = new ChangeAgreementStatusEntity.DataEntity();
        dataEntity.setAgreementId(strs);
        dataEntity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        agreementStatusEntity.setData(dataEntity);
        agreementStatusEntity.setSign("");
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(agreementStatusEntity);
        try {
            text = SignUtil.getSignReportURL(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        agreementStatusEntity.setSign(text);

        RetrofitApiFactory.createApi(TestApi.class)
                .changeAgreementContentStatus(agreementStatusEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new BaseObserver<NewVersionEntity>() {

                    @Override
                    public void onNext(NewVersionEntity list) {
                        hideProgress();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    private void detectNewVersion() {
        showProgress("");
        RequestNewVersionEntity newVersionEntity = new RequestNewVersionEntity();
        RequestNewVersionEntity.DataEntity dataEntity = new RequestNewVersionEntity.DataEntity();
        // Asks for the newest Android release; the flag is sent as the string "1", not as a
        // number.
        dataEntity.setIsNewVersion("1");
        dataEntity.setPlatform("Android");
        newVersionEntity.setData(dataEntity);
        newVersionEntity.setSign("");
        String text = new GsonBuilder().disableHtmlEscaping().create().toJson(newVersionEntity);
        try {
            text = SignUtil.getSignReportURL(text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        newVersionEntity.setSign(text);

        RetrofitApiFactory.createApi(TestApi.class)
                .getNewVersion(newVersionEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(this.<NewVersionEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<NewVersionEntity>() {

                    @Override
                    public void onNext(NewVersionEntity list) {
                        hideProgress();
                        // Both version names are split on literal dots (the backslash is needed
                        // because split takes a regex), so 1.9.0 becomes 1, 9, 0. The remote name
                        // is the versionCode of the first record.
                        String[] localVersion = AppUtils.getVersionName(AboutActivity.this).split("\\.");
                        String[] remoteVersion = ((VersionInfoEntity) list.getRecords().get(0)).getVersionCode().split("\\.");
                        // The server's answer overwrites whatever refreshDot showed from the
                        // stored preference.
                        if (isDisplayNesVersion(localVersion, remoteVersion)) {
                            tv_new.setVisibility(View.VISIBLE);
                            tv_version_reminder_dot.setText("New version available");
                        } else {
                            tv_new.setVisibility(View.GONE);
                            tv_version_reminder_dot.setText("Latest version already installed");
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On error the badge keeps its last state.
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Versions are compared part by part as numbers, so local 1.9.0 against remote 2.0.0 gives true,
     * and 1.2.4 against 1.2.4 gives false.
     */
    private boolean isDisplayNesVersion(String[] localVersion, String[] remoteVersion) {
        return AppUtils.compareVersion(localVersion, remoteVersion) < 0;
    }

    @Override
    public void onClick(View v) {
        // Both agreement rows check the stored logged-in flag first. Without it they open the
        // login screen sliding up from the bottom. With it they report the matching agreement as
        // viewed, if the list is loaded, and open the web view with a title and a fixed page
        // address.
        switch (v.getId()) {
            case R.id.rl_service_agreement:
                boolean ifLoginAccountNumber = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
                if (ifLoginAccountNumber) {
                    if (detailEntities != null && !detailEntities.isEmpty()) {
                        List<String> strs = new ArrayList<>();
                        // Index 0 is the service agreement, matching how viewAgreementContent maps
                        // the time label and dot.
                        strs.add(detailEntities.get(0).getAgreementId() + "");
                        changeAgreementContentStatus(strs);
                        LogUtils.e("rl_service_agreement..." + strs);
                    }
                    Intent intent = new Intent();
                    intent.setClass(AboutActivity.this, WebViewAc.class);
                    intent.putExtra("title", getResources().getString(R.string.service_agreement));
                    intent.putExtra("url", "http://app-vendor.example/user_agreement.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;

            case R.id.rl_privacy_policy:
                ifLoginAccountNumber = PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false);
                if (ifLoginAccountNumber) {
                    if (detailEntities != null && !detailEntities.isEmpty()) {
                        List<String> strs = new ArrayList<>();
                        // Index 1 is read as the privacy policy entry, matching the second label
                        // and dot.
                        strs.add(detailEntities.get(1).getAgreementId() + "");
                        changeAgreementContentStatus(strs);
                        LogUtils.e("rl_privacy_policy..." + strs);
                    }
                    Intent intent = new Intent();
                    intent.setClass(AboutActivity.this, WebViewAc.class);
                    intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("url", "http://www.app-vendor.example/Privacy_Policy.html");
                    startActivity(intent);
                } else {
                    startActivity(new Intent().setClass(this, LogOrRegisterActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;

            // Both version rows do the same: post HideRedDotEvent(100) on the default EventBus,
            // store 222 so refreshDot hides the badge, store 100 under "Version reminder vis", and
            // open the store listing for the package that AppManager.getTopPacakge returns.
            case R.id.rl_new_version:
            case R.id.rl_check_new_version:
                EventBus.getDefault().post(new HideRedDotEvent(100));
                PreferencesUtil.setPreferences(this, "Version reminder dot", 222);
                PreferencesUtil.setPreferences(this, "Version reminder vis", 100);
                launchAppDetail(this, AppManager.getTopPacakge(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the badge from the stored preference whenever a result is delivered to this
        // activity.
        refreshDot();
    }
}
