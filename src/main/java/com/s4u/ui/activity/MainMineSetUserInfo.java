/*
 * Shows the signed-in user's account screen and lets the user change the avatar and nickname, open
 * password change, or log out. Cached profile values live in the "IgnoranceData" preferences:
 * UpdataInfo copies them into the fields and views, and getPersonDetail refreshes them from the
 * server and then redraws. An avatar change runs in this order: showPhone picks a target file and
 * Uri, clickPhoto starts the camera or gallery, onActivityResult sends the image to a crop
 * activity that writes into that same Uri, and the crop result is compressed and uploaded. The
 * uploaded path then goes through onDetermine into modifyUserInfo, and a successful modifyUserInfo
 * calls getPersonDetail again. A new nickname comes back from EnterNickNameAc and is sent through
 * modifyUserInfo together with the cached avatar.
 */
package com.s4u.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.app.UIHelper;
import com.s4u.base.evenbus.AgreementEvent;
import com.s4u.base.evenbus.OpenCameraEvent;
import com.s4u.base.evenbus.UserInfoUpdateEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.Base64Utils;
import com.s4u.base.utils.CropUtils;
import com.s4u.base.utils.FileUtil;
import com.s4u.base.utils.GifSizeFilter;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PermissionUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.base.utils.aes.BASE64Encoder;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.database.databean.user.RPUserInfoBean;
import com.s4u.database.databean.user.RQChangeUserInfoBean;
import com.s4u.database.databean.user.RQUserInfoBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.mine.EnterNickNameAc;
import com.s4u.ui.activity.mine.PopupPhone;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.circleimage.CircleImageView;
import com.s4u.widget.dialog.CommomOnClickListener;
import com.s4u.widget.dialog.DialogPermission;
import com.s4u.widget.dialog.phonedialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户信息设置界面
 */
public class MainMineSetUserInfo extends BaseActivity implements View.OnClickListener, CommomOnClickListener {


    /**
     * Request code for camera capture. uploadAvatarFromPhotoRequest also uses it as the permission
     * request code, which is how onRequestPermissionsResult recognises a camera permission answer.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;
    /**
     * Has the same value, 3, as REQUEST_CODE_CROUP_PHOTO, so onActivityResult handles a result
     * with this code in the crop branch.
     */
    private static final int REQUEST_CODE_CHOOSE = 3;

    private RelativeLayout HeaderLay;
    private RelativeLayout NameLay;
    private RelativeLayout PasswordLay;
    private RelativeLayout EmaliLay;
    private TextView Name;
    private CircleImageView header;
    private TextView LogOut;

    /**
     * Set together with file by showPhone; the camera capture and the crop output both write to
     * this Uri, so that method must run before either step.
     */
    private Uri uri;
    /**
     * The timestamped cache JPEG behind uri; after cropping it holds the image that is compressed
     * and uploaded.
     */
    private File file;

    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;

    private Bundle bundle;

    /**
     * In-memory copies of the cached profile; UpdataInfo refills them from preferences, keeping
     * the current value whenever a key is missing.
     */
    private String UAvatars = null;
    private String UNicenames = null;
    private String UPasswords = null;
    private String UMailboxs = null;

    private phonedialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_mine_set_userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated register; registration lets clickPhoto receive OpenCameraEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super, so no OpenCameraEvent reaches this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        setClickListener(this);
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        // Hides the built-in action bar title; the centred toolbar TextView shows the title
        // instead, and the up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("ACCOUNT");
        HeaderLay = $findViewById(R.id.app_main_fragment_mine_set_user_header);
        NameLay = $findViewById(R.id.app_main_fragment_mine_set_user_namelay);
        PasswordLay = $findViewById(R.id.app_main_fragment_mine_set_user_passwordlay);
        EmaliLay = $findViewById(R.id.app_main_fragment_mine_set_user_emaillay);
        Name = $findViewById(R.id.app_main_fragment_mine_set_user_name_show);
        header = $findViewById(R.id.app_main_fragment_mine_set_user_header_pic);
        LogOut = $findViewById(R.id.app_main_fragment_mine_set_user_logout);
        NameLay.setOnClickListener(this);
        PasswordLay.setOnClickListener(this);
        EmaliLay.setOnClickListener(this);
        HeaderLay.setOnClickListener(this);
        LogOut.setOnClickListener(this);
        bundle = new Bundle();
        //初始化默认值
        UpdataInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        //获取个人信息
        getPersonDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_content_topleft:
                //关闭界面
                $finish();
                break;
            case R.id.app_main_fragment_mine_set_user_header:
                //设置头像
                showPhone();
                break;

            case R.id.app_main_fragment_mine_set_user_namelay:
                //设置名称
                //前往修改昵称的界面
                Intent intent = new Intent();
                // The current name goes out under the extra "nickName"; the edited name comes back
                // in onActivityResult under request code 1001, read from the extra "NickName".
                intent.putExtra("nickName", TextUtils.isEmpty(Name.getText().toString()) ? "" : Name.getText().toString());
                intent.setClass(this, EnterNickNameAc.class);
                startActivityForResult(intent, 1001);
                break;

            case R.id.app_main_fragment_mine_set_user_passwordlay:
                //设置密码
                $startActivity(ChangePasswordAc.class);
                break;
            case R.id.app_main_fragment_mine_set_user_logout:
                // The home screen logs out on type 3, as when an agreement is declined.
                EventBus.getDefault().post(new AgreementEvent(3, new ArrayList<>()));
                $finish();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus接收启动信息
     *
     * @param openCameraEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickPhoto(OpenCameraEvent openCameraEvent) {
        // Type 1 starts capture only if PermissionUtil reports camera permission, otherwise
        // nothing happens here; type 2 opens the gallery with no check; any other type is ignored.
        if (openCameraEvent.getType() == 1) {
            //1是使用相机
            if (PermissionUtil.hasCameraPermission(MainMineSetUserInfo.this)) {
                uploadAvatarFromPhotoRequest();
            }
        } else if (openCameraEvent.getType() == 2) {
            //2是从相册选择
            uploadAvatarFromAlbumRequest();
        }
    }

    /**
     * 获取个人信息
     */
    private void getPersonDetail() {
        // Builds a request with the cached UserId, signs it and, on success, overwrites the cached
        // profile and redraws the views.
        showProgress("");
        final RQUserInfoBean rqUserInfoBean = new RQUserInfoBean();
        RQUserInfoBean.DataBean dataBean = new RQUserInfoBean.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqUserInfoBean.setData(dataBean);
        // Sign is set to the empty string before serialising, so the JSON that gets signed
        // contains an empty sign field; Gson would leave the field out entirely if it were null.
        rqUserInfoBean.setSign("");

        // HTML escaping is turned off so characters such as = and & stay literal in the text
        // passed to SignUtil, rather than becoming unicode escapes.
        String requestInfo = new GsonBuilder().disableHtmlEscaping().create().toJson(rqUserInfoBean);
        try {
            requestInfo = SignUtil.getSignReportURL(requestInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        rqUserInfoBean.setSign(requestInfo);
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // neither callback touches the views afterwards.
        RetrofitApiFactory.createApi(TestApi.class).getPersonDetail(rqUserInfoBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPUserInfoBean>() {
                    @Override
                    public void onNext(RPUserInfoBean rpUserInfoBean) {
                        // Each field is written only when non-empty, so a blank server value keeps
                        // the older cached one; UserId is always written, converted with
                        // String.valueOf.
                        hideProgress();
                        if (!TextUtils.isEmpty(rpUserInfoBean.getUserHeadPic())) {
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", rpUserInfoBean.getUserHeadPic());
                        }
                        if (!TextUtils.isEmpty(rpUserInfoBean.getUserName())) {
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserName", rpUserInfoBean.getUserName());
                        }
                        if (!TextUtils.isEmpty(rpUserInfoBean.getEmail())) {
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserMailbox", rpUserInfoBean.getEmail());
                        }
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserId", String.valueOf(rpUserInfoBean.getUserId()));
                        if (!TextUtils.isEmpty(rpUserInfoBean.getFacebook())) {
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "facebook", rpUserInfoBean.getFacebook());
                        }
                        if (!TextUtils.isEmpty(rpUserInfoBean.getSexFlag())) {
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "sexFlag", rpUserInfoBean.getSexFlag());
                        }
                        if (!TextUtils.isEmpty(rpUserInfoBean.getBirthday())) {
                            PreferenceHelper.write(App.getContext(), "IgnoranceData", "birthday", rpUserInfoBean.getBirthday());
                        }
                        PreferenceHelper.write(App.getContext(), "IgnoranceData", "accountStatus", rpUserInfoBean.getFacebook());
                        //更新数据
                        UpdataInfo();
                        //通知我页面刷新数据
                        EventBus.getDefault().post(new UserInfoUpdateEvent(1));
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the cached preferences and views are left as they were.
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }


    /**
     * Called through CommomOnClickListener and also by upload with type 3. Types 1 and 2 only
     * store the value, types 0 and 3 send a request, and any other type is ignored.
     */
    @Override
    public void onDetermine(String value, int type) {
        //0 Username,1 Password,2 Email 3 Header Pic Path
        if (type == 0) {
            UNicenames = value;
            Name.setText(value);

            // The nickname change resends the current avatar value, Base64-encoded with line
            // breaks removed, so the avatar stays the same on the server.
            String base64Code = Base64Utils.encodeToString(UAvatars);
            base64Code = base64Code.replaceAll("\r|\n", "");
            modifyUserInfo(UNicenames, base64Code);

        } else if (type == 1) {
            UPasswords = value;
        } else if (type == 2) {
            UMailboxs = value;
        } else if (type == 3) {
            BASE64Encoder encoder = new BASE64Encoder();
            String base64Code = null;
            try {
                // value is the server path returned by upload; its UTF-8 bytes are Base64-encoded
                // and any line breaks the encoder inserts are stripped so the field stays on one
                // line.
                base64Code = encoder.encode(value.getBytes("utf-8")).replaceAll("\r|\n", "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The current nickname goes along unchanged, so only the avatar changes.
            modifyUserInfo(UNicenames, base64Code);
        }
    }

    /**
     * 修改个人信息
     *
     * @param nickName     昵称
     * @param userHeadPick 头像
     */
    private void modifyUserInfo(String nickName, String userHeadPick) {
        // Uses the same signing steps as getPersonDetail: an empty sign, serialisation to JSON,
        // SignUtil, then the result stored as sign.
        showProgress("");
        final RQChangeUserInfoBean rqUserInfoBean = new RQChangeUserInfoBean();
        RQChangeUserInfoBean.DataBean dataBean = new RQChangeUserInfoBean.DataBean();
        dataBean.setUserName(nickName);
        dataBean.setUserHeadPic(userHeadPick);
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        rqUserInfoBean.setData(dataBean);
        rqUserInfoBean.setSign("");
        String requestInfo = new GsonBuilder().disableHtmlEscaping().create().toJson(rqUserInfoBean);
        try {
            requestInfo = SignUtil.getSignReportURL(requestInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqUserInfoBean.setSign(requestInfo);
        RetrofitApiFactory.createApi(TestApi.class).modifyUserInfo(rqUserInfoBean)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        hideProgress();
                        //获取信息
                        getPersonDetail();
                        ToastUtills.Shorts(getResources().getString(R.string.mine_set_user_success));
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * 选择照片弹窗
     */
    public void showPhone() {
        /**
         * 获取当前时间,用于拍照时保存图片命名的
         */
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The yyyyMMddHHmmss pattern gives a 14-digit stamp, so each opening of the popup gets a
        // new file name unless two fall within the same second.
        Date date = new Date(System.currentTimeMillis());
        String times = format.format(date);
        file = new File(FileUtil.getCachePath(this), "UserAvatar" + times + ".jpg");
        //Android7.0以下直接使用文件Uri
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            ///兼容Android7.0，使用共享文件的形式
            uri = FileProvider.getUriForFile(App.getContext(), "com.s4u.FileProvider", file);
        }

        new XPopup.Builder(this)
                .moveUpToKeyboard(false)   //弹窗不随软键盘上移
                .asCustom(new PopupPhone(this))
                .show();
    }

    private void openCamera() {
        // Matisse picker for a single image with in-picker capture; its result arrives under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(MainMineSetUserInfo.this)
                .choose(MimeType.ofImage(), false) // 选择 mime 的类型
                .countable(true)   //有序选择图片 123456...
                .capture(true)// 是否提供拍照功能，兼容7.0系统需要下面的配置
                .captureStrategy(new CaptureStrategy(true, "com.s4u", "test"))// 存储到哪里
                .maxSelectable(1)// 图片选择的最多数量
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K)) //过滤的类型
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    if (pathList != null) {
                        pathList.size();
                    }
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // The crop reads the image from the uri argument but always writes its output to the field
        // this.uri. For a camera shot the two are the same Uri, so the cropped image replaces the
        // capture.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 授予读取Uri的权限
        // aspectX and aspectY of 1 and 1 ask for a square crop.
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.uri);
        // Setting the output Uri as ClipData as well lets the write permission grant cover the
        // output Uri, not only the input set as data.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, this.uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        LogUtils.d("startPhotoZoom----" + uri.getPath() + "----" + file.getPath());
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    /**
     * 压缩图片,并存入预览
     *
     * @param path
     */
    private void compressAndUploadAvatar(String path) {
        // If FileUtil.getSmallBitmap returns null, nothing changes. Otherwise the local path of
        // the compressed file becomes the cached avatar until the next profile fetch replaces it.
        File myCaptureFile = FileUtil.getSmallBitmap(this, path);
        if (myCaptureFile == null) {
            return;
        }
        Uri uri = Uri.fromFile(myCaptureFile);
        if (!TextUtils.isEmpty(uri.getPath())) {
            UAvatars = uri.getPath();
            PreferenceHelper.write(App.getContext(), "IgnoranceData", "UserAvatar", UAvatars);
        }
    }

    /**
     * 拍照获取新的头像
     */
    private void uploadAvatarFromPhotoRequest() {
        // Capture needs both camera and storage permission because the camera app writes the photo
        // to uri. A missing permission is requested under code 1, and onRequestPermissionsResult
        // calls this method again once the permission is granted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.request_permission),
                    REQUEST_CODE_TAKE_PHOTO, perms);
        }
    }

    /**
     * 从相册中选择新的头像
     */
    private void uploadAvatarFromAlbumRequest() {
        // The gallery result comes back under REQUEST_CODE_ALBUM and goes to the crop step.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);

    }

    /**
     * 更新UI
     */
    public void UpdataInfo() {
        // Each read passes the current field as its default, so a key with nothing stored keeps
        // the value already in memory.
        UAvatars = PreferenceHelper.readString(App.getContext(), "IgnoranceData", "UserAvatar", UAvatars);
        UNicenames = PreferenceHelper.readString(App.getContext(), "IgnoranceData", "UserName", UNicenames);
        UPasswords = PreferenceHelper.readString(App.getContext(), "IgnoranceData", "UserPassword", UPasswords);
        UMailboxs = PreferenceHelper.readString(App.getContext(), "IgnoranceData", "UserMailbox", UMailboxs);
        UpdataAvatar(UAvatars);
        Name.setText(UNicenames);

    }

    public void UpdataAvatar(String scr) {
        // A null source or a failed load shows the default icon; centerCrop fills the round view
        // without distortion.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_login_default_icon) // 加载中显示
                .error(R.mipmap.no_login_default_icon)       // 加载失败显示
                .centerCrop();
        // Loading with the application context ties the request to the app's lifecycle rather than
        // to this activity's.
        Glide.with(App.getContext())
                .load(scr)
                .apply(options)
                .into(header);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //关闭底部弹窗选项
        if (dialog != null) {
            dialog.dismiss();
        }

        // Any result other than RESULT_OK, such as a cancelled camera or crop, stops here without
        // side effects.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {//相册
            Uri albumUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                albumUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
            } else {
                albumUri = data.getData();
            }
            if (albumUri != null) {
                startPhotoZoom(albumUri);
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_album_pictures), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            //拍照
            startPhotoZoom(uri);
        } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
            //裁剪完成之后压缩并上传头像
            compressAndUploadAvatar(file.getPath());
            // file now holds the cropped JPEG; after compressAndUploadAvatar it is uploaded, and
            // the returned path is saved through onDetermine type 3.
            showProgress("uploading..");
            upload(file.getPath());
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            //昵称修改回来值
            String Nickname = data.getStringExtra("NickName");
            // An empty cached avatar sends an empty string; otherwise the cached path or URL is
            // Base64-encoded and its line breaks are stripped.
            String mHeaderImg = UAvatars;
            String base64Code = "";
            if (!TextUtils.isEmpty(mHeaderImg)) {
                //根据路径获取数据
                base64Code = Base64Utils.encodeToString(mHeaderImg);
                base64Code = base64Code.replaceAll("\r|\n", "");
            }
            modifyUserInfo(Nickname, base64Code);
        }
    }

    /**
     * 文件上传
     *
     * @param path
     */
    private void upload(String path) {
        // Sends the file as a multipart part named "file"; a non-empty returned path is saved as
        // the avatar, while an empty one just ends the progress.
        showProgress("");
        File file = new File(path);
        MultipartBody.Part part = null;
        // The part is built only for an existing regular file; otherwise it stays null.
        if (file.exists() && file.isFile()) {
            //如果文件存在且是文件类型则加到body中，并存到对应的key中
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }
        RetrofitApiFactory.createImageApi(TestApi.class).fileUpload(part)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPFileBean>() {
                    @Override
                    public void onNext(RPFileBean rpFileBean) {
                        hideProgress();
                        if (!TextUtils.isEmpty(rpFileBean.getFilePath())) {
                            onDetermine(rpFileBean.getFilePath(), 3);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only codes 0 and REQUEST_CODE_TAKE_PHOTO are handled here; every other code goes to the
        // base class.
        if (requestCode != 0 && requestCode != REQUEST_CODE_TAKE_PHOTO) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // If every requested permission is now held, capture is retried directly.
            if (grantResults.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
                uploadAvatarFromPhotoRequest();
            } else {
                // The flag is persisted in preferences, so the explanatory DialogPermission
                // appears only on the first denial ever, and later denials show a toast only.
                boolean isUsed = PreferenceHelper.readBoolean(App.getContext(), UIHelper.hasShowCamera, "IfFistStart", false);
                if (!isUsed) {
                    //修改标识位
                    PreferenceHelper.write(App.getContext(), UIHelper.hasShowCamera, "IfFistStart", true);
                    //第一次弹框提示
                    new DialogPermission(MainMineSetUserInfo.this, getResources().getString(R.string.turning_off_camera_permissions_tips));
                } else {
                    ToastUtills.Shorts(getResources().getString(R.string.no_camera_permission));
                }
            }
        }
    }

    @Override
    public void onCancel() {

    }

}
