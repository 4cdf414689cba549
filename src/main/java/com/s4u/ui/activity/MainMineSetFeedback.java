/*
 * Collects a feedback message from a signed-in user, with a type, an optional email and up to four
 * photos, and posts it to the server. Photos are picked in the Matisse picker once camera and
 * storage permissions are held. Each pick replaces the shown photos and starts one upload per
 * file, counted in pendingUploads so the progress dialog closes after the last reply. Server paths
 * of finished uploads collect in addressUploadList and are also keyed by local path in
 * uploadedPaths, so deleting a photo drops its own path. The type comes from a label click or a
 * FeedbackTypeEvent, and submit validates the text before signing and sending the request.
 */
package com.s4u.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.FeedbackTypeEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.database.databean.user.RQFeedBookBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.adapter.FeedbackPhotoAdapter;
import com.s4u.ui.activity.mine.FeedbackTypePopup;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainMineSetFeedback extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private ImageView iv_feedback_photo;
    private Button btn_submit;
    private TextView tv_feedback_type;
    private EditText et_feedback_content;
    private File file;
    /**
     * Comma-joined server paths built in setFeedBack just before sending; for uploads "a.jpg" and
     * "b.jpg" it becomes "a.jpg,b.jpg", and with no uploads it is an empty string.
     */
    private String picAddress;
    private RecyclerView recycle_view_photo;
    private FeedbackPhotoAdapter feedbackPhotoAdapter;
    private LabelsView labels_view_feedback;
    private TextView common_toolbar_title_tv;
    private Toolbar toolbar;
    /**
     * This is sent as the type until a label is clicked or a type is picked in the popup.
     * setSelects(0) only highlights the first label and does not change this value.
     */
    private String feedbackType = "Program error";
    private EditText et_feedback_email;
    /**
     * Backs the photo adapter when it is created; the picker later hands the adapter the picked
     * local paths through setNewData.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Server paths in the order the upload replies arrive, not the order of the picks; cleared at
     * each new pick and joined into picAddress on submit.
     */
    private List<String> addressUploadList = new ArrayList<>();
    /**
     * Server path of each uploaded photo by its local path, so removing a photo removes its own.
     */
    private Map<String, String> uploadedPaths = new HashMap<>();
    private static final int REQUEST_CODE_CROUP_PHOTO = 4;
    /**
     * Request code of the Matisse picker, matched in onActivityResult to start the uploads.
     */
    private static final int REQUEST_CODE_CHOOSE = 3;
    /**
     * URIs of the last pick, used only to check that something was picked.
     */
    List<Uri> mSelected;
    /**
     * Uploads from the last pick that have not replied yet; each success or error takes one off,
     * and the progress dialog hides once it reaches zero or below.
     */
    private int pendingUploads;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_mine_set_feedback;
    }

    /**
     * Registers for events first, guarded so that calling initView again does not register this
     * activity twice, then wires the label row, photo list, content watcher, toolbar and click
     * handlers.
     */
    @Override
    protected void initView() {
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycle_view_photo = findViewById(R.id.recycle_view_photo);
        iv_feedback_photo = findViewById(R.id.iv_feedback_photo);
        et_feedback_content = $findViewById(R.id.et_feedback_content);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        tv_feedback_type = findViewById(R.id.tv_feedback_type);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        btn_submit = findViewById(R.id.btn_submit);
        labels_view_feedback = findViewById(R.id.labels_view_feedback);
        et_feedback_email = findViewById(R.id.et_feedback_email);
        List<String> data = new ArrayList<>();
        data.add("Report a Bug");
        data.add("User-Unfriendly");
        data.add("Lack of Goods");
        data.add("Store Recommendation");
        data.add("Suggest an idea");
        data.add("Other");
        // Each label shows its string unchanged, and the clicked label's string is what becomes
        // feedbackType.
        labels_view_feedback.setLabels(data, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        feedbackPhotoAdapter = new FeedbackPhotoAdapter(urlList);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置为横向滑动
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // A horizontal list, so the picked photos scroll sideways in one row.
        recycle_view_photo.setLayoutManager(layoutManager);
        // 设置适配器
        recycle_view_photo.setAdapter(feedbackPhotoAdapter);
        // Removes the removed photo's own uploaded path, so the request follows the photos still
        // shown. Nothing is removed while that photo's upload has not finished.
        feedbackPhotoAdapter.addChildClickViewIds(R.id.iv_delete_photo);
        feedbackPhotoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_delete_photo) {
                    // The local path is read before the item is removed, because it is the key
                    // into uploadedPaths.
                    String photo = feedbackPhotoAdapter.getData().get(position);
                    feedbackPhotoAdapter.remove(position);
                    feedbackPhotoAdapter.notifyItemChanged(position);
                    if (addressUploadList != null && !addressUploadList.isEmpty()) {
                        addressUploadList.remove(uploadedPaths.get(photo));
                    }
                }
            }
        });
        labels_view_feedback.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                feedbackType = (String) data;
            }
        });
        labels_view_feedback.setSelects(0);
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both content and type must be non-empty for the first background; otherwise the
                // second is shown. This only changes the look, since SendPost checks the same
                // fields again on submit.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(feedbackType)) {
                    btn_submit.setBackgroundResource(R.drawable.red_solid_round_1);
                } else {
                    btn_submit.setBackgroundResource(R.drawable.red_solid_round_20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("Help improve the App");
        tv_feedback_type.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        iv_feedback_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and both storage permissions must all be held. Otherwise they are
                // requested with the camera rationale. onPermissionsGranted only logs, so after
                // granting the user taps again to open the picker.
                if (hasLocationAndContactsPermissions()) {
                    openCamera();
                } else {
                    EasyPermissions.requestPermissions(MainMineSetFeedback.this, getResources().getString(R.string.rationale_camera),
                            RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private static final int REQUEST_CODE_SETTING = 0x01;
    /**
     * The permissions checked and requested before the picker opens: camera plus external storage
     * read and write.
     */
    private static final String[] LOCATION_AND_CONTACTS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed to EasyPermissions for that permission request.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 124;

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    /**
     * Delivered on the main thread, so the type TextView can be set directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFeedType(FeedbackTypeEvent event) {
        // Only type 1 events update the type text and the type sent. Other types are ignored here.
        if (event.getType() == 1) {
            tv_feedback_type.setText(event.getMessage());
            feedbackType = event.getMessage();
        }
    }

    /**
     * Opens the Matisse image picker for up to four images, with camera capture saved through the
     * com.s4u.FileProvider authority. The selected listener shows the picked local paths in the
     * adapter, while uploads start only when the picker returns to onActivityResult with
     * REQUEST_CODE_CHOOSE.
     */
    private void openCamera() {
        //打开相册
        Matisse.from(MainMineSetFeedback.this)
                .choose(MimeType.ofImage(), true)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.s4u.FileProvider", "test"))
                .maxSelectable(4)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    // An empty selection leaves the shown photos as they are.
                    if (pathList.size() > 0) {
                        feedbackPhotoAdapter.setNewData(pathList);
                    }
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Uploads one image as multipart field "file". On success its server path is appended to
     * addressUploadList. On error the message is toasted. The shared progress dialog is hidden once
     * the last pending upload has finished.
     */
    private void upload(String filePath) {
        File file = new File(filePath);
        MultipartBody.Part uploadFile = null;
        if (file.exists() && file.isFile()) {
            RequestBody imageBody =
                    RequestBody.create(MediaType.parse("image/*"),
                            file);
            uploadFile = MultipartBody.Part.createFormData("file", file.getName(),
                    imageBody);
        }
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // reply reaches these callbacks after that.
        RetrofitApiFactory.createImageApi(TestApi.class).fileUpload(uploadFile)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPFileBean>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        // An error still counts as a finished upload, so one failure out of three
                        // uploads does not leave the dialog open.
                        if (--pendingUploads <= 0) {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onNext(RPFileBean rpFileBean) {
                        if (--pendingUploads <= 0) {
                            hideProgress();
                        }
                        iv_feedback_photo.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions().placeholder(R.mipmap.add_default_icon)
                                .error(R.mipmap.add_default_icon);
                        addressUploadList.add(rpFileBean.getFilePath());
                        // Keyed by local path so the delete handler can find this photo's server
                        // path; if the same local file is uploaded twice, the map keeps only the
                        // later server path.
                        uploadedPaths.put(filePath, rpFileBean.getFilePath());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the settings screen opened by AppSettingsDialog; it is only logged, and the
        // picker is not reopened.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtils.e("onRationaleDeniedvonActivityResult");
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            if (mSelected != null && !mSelected.isEmpty()) {
                //加载图片
                showProgress("uploading..");
                // The new pick replaces the photos shown, so the paths of the earlier uploads go too.
                addressUploadList.clear();
                // Set before any upload starts, so the count is complete before a reply can take
                // one off; three paths give 3, and the third reply to arrive brings it to 0 and
                // hides the dialog.
                pendingUploads = Matisse.obtainPathResult(data).size();
                for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                    upload(Matisse.obtainPathResult(data).get(i));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            // The login flag is read from preferences with false as its default, so a user with no
            // stored flag is sent to the login screen, which slides in from the bottom, and
            // nothing is posted.
            if (!PreferenceHelper.readBoolean(App.getContext(), "IgnoranceData", "IfLoginAccountNumber", false)) {
                Intent intent = new Intent();
                intent.setClass(this, LogOrRegisterActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            } else {
                SendPost();
            }

        } else if (id == R.id.tv_feedback_type) {
            new XPopup.Builder(MainMineSetFeedback.this)
                    .asCustom(new FeedbackTypePopup(this)).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtils.e("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        /**
         * 若是在权限弹窗中，用户勾选了'NEVER ASK AGAIN.'或者'不在提示'，且拒绝权限。
         * 这时候，需要跳转到设置界面去，让用户手动开启。
         */
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        LogUtils.d("onPermissionsDenied");

    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        LogUtils.d("onRationaleAccepted");

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        LogUtils.d("onRationaleDenied");

    }

    /**
     * Checks run in order: empty content, then empty type, then length, and only the first failing
     * check is toasted. The length check counts characters, so 19 characters are rejected and 20
     * are sent.
     */
    public void SendPost() {
        if (et_feedback_content.getText().toString() != null && TextUtils.isEmpty(et_feedback_content.getText().toString())) {
            ToastUtills.Shorts(getResources().getString(R.string.main_shop_price_error));
        } else {
            if (TextUtils.isEmpty(feedbackType)) {
                ToastUtills.Shorts(getResources().getString(R.string.feedback_type));
            } else {
                if (et_feedback_content.getText().toString().length() < 20) {
                    ToastUtills.Shorts("Please Enter No Less Than 20 Words");
                } else {
                    setFeedBack(et_feedback_content.getText().toString());
                }
            }
        }
    }


    private void setFeedBack(String feedbackContent) {
        // Joined at submit time, so a photo deleted after its upload finished is left out of the
        // request.
        picAddress = String.join(",", addressUploadList);
        showProgress("");
        RQFeedBookBean requestBean = new RQFeedBookBean();
        RQFeedBookBean.DataBean dataBean = new RQFeedBookBean.DataBean();
        dataBean.setFeedbackContent(feedbackContent);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setFeedbackType(feedbackType);
        dataBean.setEmail(TextUtils.isEmpty(et_feedback_email.getText().toString()) ? "" : et_feedback_email.getText().toString());
        dataBean.setFeedbackUrl(picAddress);
        requestBean.setData(dataBean);
        // The sign is emptied before serializing, so the signature is computed over JSON whose
        // sign field is empty; the signed string then replaces it.
        requestBean.setSign("");
        // disableHtmlEscaping keeps characters such as <, >, &, = and ' literal in the JSON that
        // is signed.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String result = gson.toJson(requestBean);
        try {
            result = SignUtil.getSignReportURL(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestBean.setSign(result);
        RetrofitApiFactory.createApi(TestApi.class).setFeedBack(requestBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtills.Shorts(e.getMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        // On success the dialog hides, a toast confirms and the screen closes; on
                        // error the screen stays open so the user can submit again.
                        hideProgress();
                        ToastUtills.Shorts(getString(R.string.submitted_successfully));
                        finish();
                    }
                });
    }

}
