/*
 * Shows one member card's note, store address, store phone and front and back pictures, lets the
 * user edit them, and sends the edits or a delete to the server. InitView registers on EventBus,
 * reads the card id from the arguments and starts a signed fetch whose result upData puts into the
 * views. Tapping a picture shows PopupMember for side 1 (front) or 2 (back). A later
 * OpenCameraMemberEvent starts either the system camera followed by a crop, or the Matisse picker,
 * and records in photoType which side the next upload result fills. Uploaded paths are kept in
 * picturePositive and pictureReverse until saveCardDetail sends them with the text fields.
 * DeleteCardDetailEvent runs a delete or a save, and both finish the host activity on success.
 */
package com.s4u.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding4.view.RxView;
import com.lxj.xpopup.XPopup;
import com.rey.material.widget.EditText;
import com.s4u.R;
import com.s4u.app.App;
import com.s4u.base.evenbus.CloseCardDetailEvent;
import com.s4u.base.evenbus.DeleteCardDetailEvent;
import com.s4u.base.evenbus.OpenCameraMemberEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.FileUtil;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.PermissionUtil;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.card.ChangeMemberCardInfoEntity;
import com.s4u.database.databean.card.DeleteMemberCardInfoEntity;
import com.s4u.database.databean.card.MemberCardDetailEntity;
import com.s4u.database.databean.card.ViewMemberCardInfoEntity;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.mine.PopupMember;
import com.s4u.ui.activity.test.TestApi;
import com.s4u.widget.GlideRoundTransform;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CardNoteFragment extends BaseFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Request codes that onActivityResult uses to tell the picker, camera and crop results apart.
     */
    private static final int REQUEST_CODE_CHOOSE = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO = 101;
    private static final int REQUEST_CODE_CROUP_PHOTO = 300;

    /**
     * Path that the system camera writes to through uri and that the crop then overwrites;
     * onActivityResult uploads it after the crop result arrives, so it must be set by clickPhoto
     * before that result comes back.
     */
    private File file;//拍照得到的图片文件
    private Uri uri;
    /**
     * Stays null until getCardDetail succeeds; editCardDetail and the confirm click do nothing
     * while it is null.
     */
    private MemberCardDetailEntity cardDetailEntity;
    private TextView tv_confirm;
    private ImageView iv_card_note_positive;
    private ImageView iv_card_note_back;
    private ImageView iv_card_note_positive_s;
    private ImageView iv_card_note_back_s;
    private String cardId;
    private EditText et_address;
    private EditText et_phone;
    private android.widget.EditText et_remarks;
    /**
     * Server paths of the two pictures. They start empty and are sent as they are by
     * saveCardDetail, so a side never loaded or uploaded is saved as an empty string.
     */
    private String picturePositive = "";
    private String pictureReverse = "";
    /**
     * Side that the next upload result belongs to: 1 is the front, 2 is the back, and any other
     * value makes upload ignore the returned path.
     */
    private int photoType;
    private ImageButton ib_edit_text_delete;
    private ImageButton ib_edit_address_delete;

    /**
     * Only the "cardId" entry is read back, in InitView, where it drives the detail fetch.
     */
    public static CardNoteFragment newInstance(String cardId, MemberCardDetailEntity noData) {
        CardNoteFragment cardNoteFragment = new CardNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putSerializable("memberCardDetail", noData);
        cardNoteFragment.setArguments(bundle);
        return cardNoteFragment;
    }

    /**
     * Type 1 reloads the card from the server; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCardDetail(CloseCardDetailEvent closeCardDetailEvent) {
        if (closeCardDetailEvent.getType() == 1)
            getCardDetail(cardId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in InitView so the bus no longer delivers events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 deletes the card and type 2 saves the current edits, both using the ids of the loaded
     * detail, converted to strings by concatenating them with "".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editCardDetail(DeleteCardDetailEvent deleteCardDetailEvent) {
        if (cardDetailEntity == null) {
            return;
        }
        if (deleteCardDetailEvent.getType() == 1) {
            deleteCardDetail(cardDetailEntity.getCardId() + "", cardDetailEntity.getStoreCardBrandId() + "");
        } else if (deleteCardDetailEvent.getType() == 2) {
            saveCardDetail(cardDetailEntity.getCardId() + "", cardDetailEntity.getStoreCardBrandId() + "");
        }
    }

    @Override
    protected void InitView(View view) {
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
        }
        // The fetch starts before the views are looked up; upData needs those views bound by the
        // time the response is delivered.
        getCardDetail(cardId);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        iv_card_note_positive = view.findViewById(R.id.iv_card_note_positive);
        iv_card_note_back = view.findViewById(R.id.iv_card_note_back);
        iv_card_note_positive_s = view.findViewById(R.id.iv_card_note_positive_s);
        iv_card_note_back_s = view.findViewById(R.id.iv_card_note_back_s);
        et_address = view.findViewById(R.id.et_address);
        et_phone = view.findViewById(R.id.et_phone);
        et_remarks = view.findViewById(R.id.et_remarks);
        ib_edit_text_delete = view.findViewById(R.id.ib_edit_text_delete);
        ib_edit_address_delete = view.findViewById(R.id.ib_edit_address_delete);
        ib_edit_address_delete.setOnClickListener(this);
        // RxView.clicks below installs its own click listener on these two images and replaces
        // this one. Their taps therefore go to the throttled handlers, and onClick has an empty
        // branch for them.
        iv_card_note_positive.setOnClickListener(this);
        iv_card_note_back.setOnClickListener(this);
        ib_edit_text_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // throttleFirst passes the first tap and drops any further taps within the next second, so
        // a quick double tap opens one popup, not two.
        RxView.clicks(iv_card_note_positive)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object view) throws Exception {
                        // Checks the camera and both storage permissions. If any is missing, it
                        // asks for them, and the popup is not shown on that tap.
                        if (hasLocationAndContactsPermissions()) {
                            showPhone(1);
                        } else {
                            EasyPermissions.requestPermissions(
                                    CardNoteFragment.this.getActivity(), getResources().getString(R.string.rationale_camera),
                                    RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
                        }
                    }
                });
        RxView.clicks(iv_card_note_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object view) throws Exception {
                        if (hasLocationAndContactsPermissions()) {
                            showPhone(2);
                        } else {
                            EasyPermissions.requestPermissions(
                                    CardNoteFragment.this.getActivity(), getResources().getString(R.string.rationale_camera),
                                    RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
                        }
                    }
                });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Puts the loaded detail into the views and does nothing for null. A null or empty note
     * becomes "". Each side's picture URL goes through Glide with a centre crop and rounded
     * corners, and lin_solid_round is shown if the load fails. The address and phone are set only
     * when the store object is present.
     */
    private void upData(MemberCardDetailEntity cardDetailEntity) {
        if (cardDetailEntity != null) {
            et_remarks.setText(TextUtils.isEmpty(cardDetailEntity.getCardNote()) ? "" : cardDetailEntity.getCardNote());
            Glide.with(this.getActivity())
                    .load(cardDetailEntity.getCardPicturePositive())
                    .transform(new CenterCrop(), new GlideRoundTransform(getContext()))
                    .error(R.drawable.lin_solid_round)
                    .into(iv_card_note_positive);

            Glide.with(this.getActivity())
                    .load(cardDetailEntity.getCardPictureReverse())
                    .transform(new CenterCrop(), new GlideRoundTransform(getContext()))
                    .error(R.drawable.lin_solid_round)
                    .into(iv_card_note_back);
            if (cardDetailEntity.getTbCardStore() != null) {
                et_address.setText(TextUtils.isEmpty(cardDetailEntity.getTbCardStore().getCardStoreAddress()) ? "" : cardDetailEntity.getTbCardStore().getCardStoreAddress());
                et_phone.setText(TextUtils.isEmpty(cardDetailEntity.getTbCardStore().getCardStorePhone()) ? "" : cardDetailEntity.getTbCardStore().getCardStorePhone());
            }
            // Each small "_s" image is shown only while its side has no picture. The path field is
            // copied only when the URL is non-empty, so an empty URL leaves any earlier value in
            // place.
            if (TextUtils.isEmpty(cardDetailEntity.getCardPicturePositive())) {
                iv_card_note_positive_s.setVisibility(View.VISIBLE);
            } else {
                iv_card_note_positive_s.setVisibility(View.GONE);
                picturePositive = cardDetailEntity.getCardPicturePositive();
            }
            if (TextUtils.isEmpty(cardDetailEntity.getCardPictureReverse())) {
                iv_card_note_back_s.setVisibility(View.VISIBLE);
            } else {
                iv_card_note_back_s.setVisibility(View.GONE);
                pictureReverse = cardDetailEntity.getCardPictureReverse();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_card_note;
    }

    @Override
    protected void lazyInit() {

    }

    /**
     * Type 1 opens the system camera, and only if the camera permission is already held. Type 2
     * opens the Matisse picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickPhoto(OpenCameraMemberEvent clickPhotoEvent) {
        if (clickPhotoEvent.getType() == 1) {
            if (PermissionUtil.hasCameraPermission(this.getActivity())) {
                // The file name is "UserAvatar", then 14 digits from yyyyMMddHHmmss, then ".jpg",
                // in the app cache directory, so two captures in the same second get the same
                // name.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date(System.currentTimeMillis());
                File desDir = new File(FileUtil.getCachePath(this.getActivity()),
                        "UserAvatar" + dateFormat.format(date) + ".jpg");
                file = desDir;//设置路径和文件名
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(desDir);
                } else {
                    uri = FileProvider.getUriForFile(App.getContext(),
                            "com.s4u.FileProvider", desDir);
                }

                uploadAvatarFromPhotoRequest();
            }
        } else if (clickPhotoEvent.getType() == 2) {
            openCamera();
        }
        // Assigned after the camera or picker has been launched but before its result returns, so
        // upload sees it. It is set even when the camera branch skipped the launch because
        // permission was missing.
        photoType = clickPhotoEvent.getComeFromTYpe();
    }

    /**
     * Builds a signed view request for the card id and the user id stored in preferences. On
     * success it caches the detail and fills the views; on error it shows the message as a toast.
     */
    private void getCardDetail(String id) {
        showProgress("");
        ViewMemberCardInfoEntity applyEntity = new ViewMemberCardInfoEntity();
        ViewMemberCardInfoEntity.DataEntity dataEntity = new ViewMemberCardInfoEntity.DataEntity();
        dataEntity.setCardId(id);
        dataEntity.setUserId(PreferenceHelper.readString(CardNoteFragment.this.getActivity(), "IgnoranceData", "UserId"));
        applyEntity.setData(dataEntity);
        // The sign is set to "" before serialising so that the key appears in the JSON being
        // signed, because Gson leaves out null fields by default.
        applyEntity.setSign("");
        Gson gson;
        gson = new GsonBuilder().disableHtmlEscaping().
                create();
        String json = gson.toJson(applyEntity);
        try {
            // If encoding fails, the stack trace is printed and the unsigned JSON is stored as the
            // sign.
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        applyEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).viewMemberCardDetail(applyEntity)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<MemberCardDetailEntity>() {
                    @Override
                    public void onNext(MemberCardDetailEntity data) {
                        hideProgress();
                        cardDetailEntity = data;
                        upData(data);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * Opens the Matisse picker for images only, with one selection, a capture tile that saves
     * through the FileProvider authority into "test", and portrait orientation. The chosen item
     * comes back under REQUEST_CODE_CHOOSE.
     */
    private void openCamera() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.s4u.FileProvider", "test"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {

                    }
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * The camera writes the full-size image to uri rather than returning a thumbnail, and its
     * result under REQUEST_CODE_TAKE_PHOTO leads to the crop.
     */
    private void uploadAvatarFromPhotoRequest() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); //将拍取的照片保存到指定URI
        startActivityForResult(takeIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Asks a crop activity to read uri2 and write a JPEG over file, through uri, at a 1 : 1.6 width
     * to height ratio. The read and write grants let the crop app open content uris.
     */
    public void startPhotoZoom(Uri uri2) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri2, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 5);
        intent.putExtra("aspectY", 8);
        intent.putExtra("output", uri);
        // The write grant flag covers uris in the data and in the ClipData, so putting the output
        // uri in ClipData is what lets the crop app write to it.
        intent.setClipData(ClipData.newRawUri("output", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        CardNoteFragment.this.startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    /**
     * Shows PopupMember for side 1 (front) or 2 (back). A tap outside does not dismiss it.
     */
    public void showPhone(int type) {
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(false)
                .asCustom(new PopupMember(getActivity(), type))
                .show();
    }

    /**
     * Request code for the camera and storage permission request made by the picture taps.
     */
    private static final int RC_LOCATION_CONTACTS_PERM = 124;

    private static final String[] LOCATION_AND_CONTACTS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(getActivity(), LOCATION_AND_CONTACTS);
    }


    @Override
    public void onClick(View v) {
        // Taps on the two pictures are handled by the RxView subscriptions, so nothing is done
        // here for them.
        if (v.getId() == R.id.iv_card_note_positive || v.getId() == R.id.iv_card_note_back) {
        } else if (v.getId() == R.id.ib_edit_text_delete) {

            // The two delete buttons clear the phone field and the address field respectively.
            et_phone.setText(null);

        } else if (v.getId() == R.id.ib_edit_address_delete) {
            et_address.setText(null);
        } else if (v.getId() == R.id.tv_confirm && cardDetailEntity != null) {
            saveCardDetail(cardDetailEntity.getCardId() + "", cardDetailEntity.getStoreCardBrandId() + "");
        }
    }

    /**
     * description 删除卡
     */
    private void deleteCardDetail(String cardId, String storeCardBrandId) {
        // Sends a signed delete request in the same way as getCardDetail, with the card id and the
        // store card brand id. On success it shows a toast and finishes the host activity; on
        // error it shows the message.
        showProgress("");
        DeleteMemberCardInfoEntity memberCardInfoEntity = new DeleteMemberCardInfoEntity();
        DeleteMemberCardInfoEntity.DataEntity deleteMemberApplyEntityBean = new DeleteMemberCardInfoEntity.DataEntity();
        deleteMemberApplyEntityBean.setCardId(cardId);
        deleteMemberApplyEntityBean.setStoreCardBrandId(storeCardBrandId);
        memberCardInfoEntity.setData(deleteMemberApplyEntityBean);
        memberCardInfoEntity.setSign("");
        Gson gson;
        gson = new GsonBuilder().disableHtmlEscaping().
                create();
        String json = gson.toJson(memberCardInfoEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        memberCardInfoEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).deleteMemberCard(memberCardInfoEntity)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity data) {
                        hideProgress();
                        ToastUtills.Shorts(getResources().getString(R.string.delete_success));
                        getActivity().finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }


    /**
     * description 保存卡详情
     */
    private void saveCardDetail(String cardId, String storeCardBrandId) {
        // Sends the current note, address and phone text, together with the two picture paths, in
        // a signed change request. On success it shows a toast and finishes the host activity.
        showProgress("");
        ChangeMemberCardInfoEntity changeMemberCardInfoEntity = new ChangeMemberCardInfoEntity();
        ChangeMemberCardInfoEntity.DataEntity changeMemberCardInfoEntityBean = new ChangeMemberCardInfoEntity.DataEntity();
        changeMemberCardInfoEntityBean.setCardId(cardId);
        changeMemberCardInfoEntityBean.setCardNote(et_remarks.getText().toString());
        changeMemberCardInfoEntityBean.setCardPicturePositive(picturePositive);
        changeMemberCardInfoEntityBean.setCardPictureReverse(pictureReverse);
        changeMemberCardInfoEntityBean.setCardStoreAddress(et_address.getText().toString());
        changeMemberCardInfoEntityBean.setCardStorePhone(et_phone.getText().toString());
        changeMemberCardInfoEntityBean.setStoreCardBrandId(storeCardBrandId);
        changeMemberCardInfoEntity.setData(changeMemberCardInfoEntityBean);
        changeMemberCardInfoEntity.setSign("");
        Gson gson;
        gson = new GsonBuilder().disableHtmlEscaping().
                create();
        String json = gson.toJson(changeMemberCardInfoEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        changeMemberCardInfoEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).changeMemberCardInfo(changeMemberCardInfoEntity)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity data) {
                        hideProgress();
                        ToastUtills.Shorts(getResources().getString(R.string.mine_set_user_success));
                        getActivity().finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }


    /**
     * 上传图片
     */
    private void upload(String filePath) {
        File file = new File(filePath);
        MultipartBody.Part filePart = null;
        if (file != null && file.exists() && file.isFile()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        }
        RetrofitApiFactory.createImageApi(TestApi.class).fileUpload(filePart)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<RPFileBean>() {
                    @Override
                    public void onNext(RPFileBean data) {
                        hideProgress();
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.color.lin)
                                .error(R.color.lin);
                        // photoType chooses which side gets the returned server path. For example,
                        // after a front capture photoType is 1, so the path is shown in
                        // iv_card_note_positive and stored in picturePositive. For any other value
                        // the progress is still hidden but nothing is updated.
                        switch (photoType) {
                            case 1:
                                if (TextUtils.isEmpty(data.getFilePath())) {
                                    iv_card_note_positive_s.setVisibility(View.VISIBLE);
                                } else {
                                    iv_card_note_positive_s.setVisibility(View.GONE);
                                }
                                // Uploaded pictures are drawn with CenterInside, unlike the
                                // CenterCrop used in upData, so the whole upload stays visible.
                                // The placeholder and error colour fill the view while the image
                                // loads or if it fails.
                                Glide.with(CardNoteFragment.this.getActivity())
                                        .load(data.getFilePath())
                                        .transform(new CenterInside(), new GlideRoundTransform(getContext()))
                                        .apply(options)
                                        .into(iv_card_note_positive);
                                picturePositive=data.getFilePath();
                                break;
                            case 2:
                                Glide.with(CardNoteFragment.this.getActivity())
                                        .load(data.getFilePath())
                                        .transform(new CenterInside(), new GlideRoundTransform(getContext()))
                                        .apply(options)
                                        .into(iv_card_note_back);
                                pictureReverse=data.getFilePath();
                                if (TextUtils.isEmpty(data.getFilePath())) {
                                    iv_card_note_back_s.setVisibility(View.VISIBLE);
                                } else {
                                    iv_card_note_back_s.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                break;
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch does not check resultCode; it uploads only when data holds at least
        // one uri, and it uses the first path.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (data != null) {
                List<Uri> urilist = Matisse.obtainResult(data);
                if (urilist != null && !urilist.isEmpty()) {
                    showProgress("uploading..");
                    upload(Matisse.obtainPathResult(data).get(0));
                }
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The crop reads and writes the same uri, so the captured image is replaced in place
            // by the cropped one.
            startPhotoZoom(uri);
        } //拍照上传的逻辑处理如下
        else if (requestCode == REQUEST_CODE_CROUP_PHOTO && resultCode == Activity.RESULT_OK) {
            showProgress("uploading..");
            // Uploads the cropped image through file, which points at the same place as uri.
            upload(file.getPath());
        } else if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtils.e("onRationaleDeniedvonActivityResult");
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the user has chosen not to be asked again, only the system settings screen can
        // grant the permission, so a dialog leading there is shown. Its return arrives in
        // onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }
}
