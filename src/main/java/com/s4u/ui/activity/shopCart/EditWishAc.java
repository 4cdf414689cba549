/*
 * Lets the user edit one shopping-list item that arrives as a serialized ShoppingCommodityEntity
 * under the "Commodity" extra. initView fills the name, prices and remark from it, and initData
 * shows its picture. The photo button checks camera and storage permissions and opens a one-image
 * Matisse picker, and onActivityResult uploads the chosen file. The returned server path is kept
 * in picAddress, which the save button sends along with the remark in a signed edit request. The
 * menu can also remove the item with a signed remove request or toggle the photo back, and a
 * successful edit or remove closes the screen.
 */
package com.s4u.ui.activity.shopCart;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.GifSizeFilter;
import com.s4u.base.utils.LogUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.ShoppingCommodityEntity;
import com.s4u.database.databean.file.RPFileBean;
import com.s4u.database.databean.shoppingcart.RQShoppingCartEdit;
import com.s4u.database.databean.shoppingcart.RQShoppingCartRemove;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑
 */
public class EditWishAc extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private Button btn_save;
    private EditText et_wish_edit_remarks;
    private ImageView iv_wish_photo, iv_wish_photo_click;
    private TextView common_toolbar_title_tv, tv_wish_edit_name, tv_wish_name, tv_wish_edit_original_price, tv_wish_edit_price;
    private Toolbar toolbar;
    /**
     * Item being edited, read from the intent in initView; initData, the menu handlers and the
     * save button all dereference it without a null check.
     */
    private ShoppingCommodityEntity shoppingCommodityEntity;
    /**
     * picAddress is the photo value sent on save: set by a successful upload, set to "" or two
     * spaces by the delete_photo menu, and still null if neither has happened. productPicAddress
     * is the item's own picture address, captured in initData and read by delete_photo.
     */
    private String picAddress, productPicAddress;

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 3;
    private static final int RC_LOCATION_CONTACTS_PERM = 125;
    /**
     * All three permissions must be held before the picker opens, because the picker can also take
     * a photo with the camera.
     */
    private static final String[] LOCATION_AND_CONTACTS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void initView() {
        toolbar = findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar's bar after setSupportActionBar, and the
        // built-in title is hidden so the custom title TextView is shown instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getString(R.string.add_item));
        iv_wish_photo = findViewById(R.id.iv_wish_photo);
        iv_wish_photo_click = findViewById(R.id.iv_wish_photo_click);
        tv_wish_edit_name = findViewById(R.id.tv_wish_edit_name);
        tv_wish_name = findViewById(R.id.tv_wish_name);
        tv_wish_edit_original_price = findViewById(R.id.tv_wish_edit_original_price);
        tv_wish_edit_price = findViewById(R.id.tv_wish_edit_price);
        et_wish_edit_remarks = findViewById(R.id.et_wish_edit_remarks);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        iv_wish_photo_click.setOnClickListener(this);
        // The extra is cast and used right away, so this screen must be started with a "Commodity"
        // extra.
        if (getIntent() != null) {
            shoppingCommodityEntity = (ShoppingCommodityEntity) getIntent().getSerializableExtra("Commodity");
            tv_wish_name.setText(shoppingCommodityEntity.getProductNickName());
            // A null or empty discount price is shown as "0".
            tv_wish_edit_price.setText(TextUtils.isEmpty(shoppingCommodityEntity.getDisCountPrice()) ? "0" : shoppingCommodityEntity.getDisCountPrice() + "");
            tv_wish_edit_original_price.setText(getString(R.string.commodity_price_symbol) + shoppingCommodityEntity.getOriginalPrice());
            et_wish_edit_remarks.setText(!TextUtils.isEmpty(shoppingCommodityEntity.getItemComment()) ? shoppingCommodityEntity.getItemComment() : "");
            // Type 1 shows the photo button and type 2 hides it; any other value, including the
            // default 0, keeps the layout's own visibility.
            switch (getIntent().getIntExtra("type", 0)) {
                case 1:
                    iv_wish_photo_click.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_wish_photo_click.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        // Picks the item's own picture unless it is null, empty or only whitespace, and falls back
        // to getPicAddress in those cases; for example, "  " trims to "" and so shows
        // getPicAddress. shoppingCommodityEntity must already be set by initView.
        Glide.with(EditWishAc.this).load(TextUtils.isEmpty(shoppingCommodityEntity.getProductPicAddress()) ? shoppingCommodityEntity.getPicAddress() : TextUtils.isEmpty(shoppingCommodityEntity.getProductPicAddress().trim()) ? shoppingCommodityEntity.getPicAddress() : shoppingCommodityEntity.getProductPicAddress()).into(iv_wish_photo);
        // Remembered so that delete_photo can tell whether the item has its own picture.
        productPicAddress = shoppingCommodityEntity.getProductPicAddress();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.delete) {
            // Holds a single item id, because the remove request takes a list of ids.
            ArrayList<String> productPicAddress = new ArrayList<>();
            productPicAddress.add("" + shoppingCommodityEntity.getShopListItemId());
            removeShoppingCartCommodity(productPicAddress);
            return true;
        } else if (item.getItemId() == R.id.delete_photo) {
            // Runs after an upload or after an earlier press set "  ". It drops that value and
            // reloads with the same fallback rule as initData.
            if (!TextUtils.isEmpty(picAddress)) {
                picAddress = "";
                Glide.with(EditWishAc.this).load(TextUtils.isEmpty(shoppingCommodityEntity.getProductPicAddress()) ? shoppingCommodityEntity.getPicAddress() : TextUtils.isEmpty(shoppingCommodityEntity.getProductPicAddress().trim()) ? shoppingCommodityEntity.getPicAddress() : shoppingCommodityEntity.getProductPicAddress()).into(iv_wish_photo);
            } else {
                // No uploaded photo: an item with no picture of its own gets "", otherwise the
                // whitespace value is what the save request will carry as productPicAddress.
                if (TextUtils.isEmpty(productPicAddress)) {
                    picAddress = "";
                } else {
                    picAddress = "  ";
                }
                Glide.with(EditWishAc.this).load(shoppingCommodityEntity.getPicAddress()).into(iv_wish_photo);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the remove request with the user id from preferences, the ids and delete flag "1". It
     * serialises the request with an empty sign and no HTML escaping, passes that JSON to
     * SignUtil.getSignReportURL, and stores the result as the sign. If the encoding exception is
     * thrown, json keeps the unsigned JSON, which then becomes the sign.
     */
    private void removeShoppingCartCommodity(ArrayList<String> productPicAddress) {
        showProgress("");
        RQShoppingCartRemove rqShoppingCartDefaultEntity = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(EditWishAc.this, "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(productPicAddress);
        dataBean.setDelFlag("1");
        rqShoppingCartDefaultEntity.setData(dataBean);
        rqShoppingCartDefaultEntity.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartDefaultEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartDefaultEntity.setSign(json);
        // bindUntilEvent disposes the subscription when the activity is destroyed, so a late
        // response touches no dead views. On success the progress is hidden and the screen closes;
        // on error the message is toasted and the screen stays open.
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(rqShoppingCartDefaultEntity).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity shoppingCartCommodityInfoEntity) {
                        hideProgress();
                        finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the delete and delete_photo items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.add_item_wish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit_wish;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wish_photo_click:
                locationPermissions();
                break;
            case R.id.btn_save:
                // Sends the ids as strings, quantity "1", the current remark text, "" for the
                // location argument (stored as the buy flag), and picAddress, which may still be
                // null if no photo action happened.
                editShoppingCartCommodity(shoppingCommodityEntity.getShopListId() + "", shoppingCommodityEntity.getShopListItemId() + "", "1", et_wish_edit_remarks.getText().toString(), "", picAddress);
                break;
        }
    }

    /**
     * Runs on tap and again through EasyPermissions once every permission in LOCATION_AND_CONTACTS
     * is granted with this request code.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationPermissions() {
        if (hasLocationAndContactsPermissions()) {
            openCamera();
        } else {
            // 没有相机和存储权限，请求权限
            EasyPermissions.requestPermissions(EditWishAc.this, getResources().getString(R.string.rationale_camera), RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
        }
    }

    /**
     * Opens the picker for images only, with at most one selection. Capture goes through the
     * "com.s4u.FileProvider" authority into the "test" directory, and GIFs are limited by
     * GifSizeFilter. The result comes back to onActivityResult under REQUEST_CODE_CHOOSE; the two
     * listeners only log.
     */
    private void openCamera() {
        Matisse.from(EditWishAc.this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.s4u.FileProvider", "test"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    LogUtils.e("pathList......" + pathList);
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


    private void upload(String s) {
        // A wildcard media type, so the file is sent whatever its real type.
        final MediaType MEDIA_TYPE_WILDCARD = MediaType.parse("*/*");
        File file = new File(s);
        MultipartBody.Part body = null;
        // If the path is not an existing regular file, body stays null and fileUpload is still
        // called with null.
        if (file.exists() && file.isFile()) {
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_WILDCARD, file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }
        // Uses the image API factory instead of createApi. The progress shown in onActivityResult
        // is hidden in both callbacks, and on success the server path replaces picAddress for the
        // next save.
        RetrofitApiFactory.createImageApi(TestApi.class).fileUpload(body).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<RPFileBean>() {
                    @Override
                    public void onNext(RPFileBean s) {
                        hideProgress();
                        Glide.with(EditWishAc.this).load(s.getFilePath()).into(iv_wish_photo);
                        picAddress = s.getFilePath();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtills.Shorts(ex.getMessage());
                        hideProgress();
                    }
                });
    }

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(EditWishAc.this, LOCATION_AND_CONTACTS);
    }

    /**
     * Uses the same build, sign and send steps as removeShoppingCartCommodity: sign is "" while
     * serialising, then set to the signed string, or to the raw JSON if encoding fails.
     */
    private void editShoppingCartCommodity(String shopListId, String shopListItemId, String shopNum, String remarks, String location, String productPicAddress) {
        showProgress("");
        RQShoppingCartEdit rqShoppingCartEditEntity = new RQShoppingCartEdit();
        RQShoppingCartEdit.DataBean dataBean = new RQShoppingCartEdit.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(EditWishAc.this, "IgnoranceData", "UserId"));
        dataBean.setShopListId(shopListId);
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setProductNum(shopNum);
        dataBean.setItemComment(remarks);
        dataBean.setProductBuyFlag(location);
        dataBean.setProductPicAddress(productPicAddress);
        rqShoppingCartEditEntity.setSign("");
        rqShoppingCartEditEntity.setData(dataBean);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(rqShoppingCartEditEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        rqShoppingCartEditEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class).editShoppingCartCommodity(rqShoppingCartEditEntity).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity shoppingCartCommodityInfoEntity) {
                        hideProgress();
                        // A successful edit toasts and closes the screen; an error only toasts.
                        ToastUtills.Shorts("Edit Success");
                        finish();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        hideProgress();
                        ToastUtills.Shorts(ex.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen only logs; permissions are not checked again
        // here.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            LogUtils.e("onRationaleDeniedvonActivityResult");
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            showProgress("uploading...");
            upload(Matisse.obtainPathResult(data).get(0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the granted and denied callbacks and the
        // @AfterPermissionGranted rerun.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // For a permanent denial, the settings dialog is shown; coming back from it lands in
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
