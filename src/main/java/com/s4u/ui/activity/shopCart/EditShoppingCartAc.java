/*
 * Edits one shopping-cart item passed in the intent under the key "Commodity". It shows the item's
 * name, prices, comment and picture, and can upload a replacement picture chosen or captured
 * through the Matisse picker. It then saves or deletes the item through signed requests. initView
 * stores the entity that initData and every later action read, so initData relies on initView
 * having already run. picAddress carries the picture between these steps: initData seeds it, a
 * successful upload overwrites it, and save sends it.
 */
package com.s4u.ui.activity.shopCart;

import android.Manifest;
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

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.GifSizeFilter;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class EditShoppingCartAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private ImageView iv_wish_photo, iv_wish_photo_click;
    private TextView tv_wish_edit_name, tv_wish_name, tv_wish_edit_original_price,
            tv_wish_edit_price;
    private EditText et_wish_edit_remarks;
    private Button btn_save;
    /**
     * The item being edited, taken from the intent. Its shop list id, item id and quantity are
     * sent back unchanged on save and delete.
     */
    private ShoppingCommodityEntity shoppingCommodityEntity;
    /**
     * Picture address sent on save. It starts as the entity's raw product address, even when the
     * displayed image fell back to the other address, and is replaced by the server path after
     * each successful upload.
     */
    private String picAddress;

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = (TextView) findViewById(R.id.common_toolbar_title_tv);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getString(R.string.add_item));

        iv_wish_photo = (ImageView) findViewById(R.id.iv_wish_photo);
        iv_wish_photo_click = (ImageView) findViewById(R.id.iv_wish_photo_click);
        tv_wish_edit_name = (TextView) findViewById(R.id.tv_wish_edit_name);
        tv_wish_name = (TextView) findViewById(R.id.tv_wish_name);
        tv_wish_edit_original_price = (TextView) findViewById(R.id.tv_wish_edit_original_price);
        tv_wish_edit_price = (TextView) findViewById(R.id.tv_wish_edit_price);
        et_wish_edit_remarks = (EditText) findViewById(R.id.et_wish_edit_remarks);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        iv_wish_photo_click.setOnClickListener(this);

        // Fills the form from the entity, turning numbers into text by string concatenation. Only
        // the original price gets the currency-symbol prefix. A null or empty comment becomes ""
        // so the field is blank rather than showing "null".
        if (getIntent() != null) {
            shoppingCommodityEntity = (ShoppingCommodityEntity) getIntent().getSerializableExtra("Commodity");
            tv_wish_name.setText(shoppingCommodityEntity.getCommodityName());
            tv_wish_edit_price.setText(shoppingCommodityEntity.getDisCountPrice() + "");
            tv_wish_edit_original_price.setText(getString(R.string.commodity_price_symbol) + shoppingCommodityEntity.getOriginalPrice());
            et_wish_edit_remarks.setText(!TextUtils.isEmpty(shoppingCommodityEntity.getItemComment()) ? shoppingCommodityEntity.getItemComment() : "");
            // The photo-change button is hidden in this branch, so the picker below can only be
            // reached while that view is visible.
            iv_wish_photo_click.setVisibility(View.GONE);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit_wish;
    }

    @Override
    protected void initData() {
        // Chooses the product picture unless it is null, empty or only whitespace; otherwise it
        // uses getPicAddress. For example, "  " trims to "" and falls back. The first isEmpty
        // check keeps trim() from being called on null.
        Glide.with(this)
                .load(TextUtils.isEmpty(shoppingCommodityEntity.getProductPicAddress()) ?
                        shoppingCommodityEntity.getPicAddress() : (TextUtils.isEmpty(
                        shoppingCommodityEntity.getProductPicAddress().trim()) ?
                        shoppingCommodityEntity.getPicAddress() :
                        shoppingCommodityEntity.getProductPicAddress()))
                .into(iv_wish_photo);
        // Keeps the untrimmed product address, not the fallback, so saving without an upload sends
        // back whatever the entity held.
        picAddress = shoppingCommodityEntity.getProductPicAddress();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The delete menu entry wraps this one item id in a list, because
        // the remove request takes a list of ids.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.delete) {
            ArrayList<String> shopListItemIds = new ArrayList<String>();
            shopListItemIds.add(shoppingCommodityEntity.getShopListItemId() + "");
            removeShoppingCartCommodity(shopListItemIds);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the remove request with delete flag "1" for the current user and signs it. It closes
     * the screen only when the server accepts; on error it shows the message and stays open.
     */
    private void removeShoppingCartCommodity(ArrayList<String> shopListItemIds) {
        showProgress("");
        RQShoppingCartRemove shoppingCartRemove = new RQShoppingCartRemove();
        RQShoppingCartRemove.DataBean dataBean = new RQShoppingCartRemove.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setShopListItemId(shopListItemIds);
        dataBean.setDelFlag("1");
        shoppingCartRemove.setData(dataBean);
        // An empty sign is set first because Gson drops null fields by default, so the serialized
        // JSON that gets signed still carries the sign key. The signed result then replaces it.
        shoppingCartRemove.setSign("");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(shoppingCartRemove);
        try {
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        shoppingCartRemove.setSign(content);
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so a late reply
        // does not call finish or hideProgress on a dead screen.
        RetrofitApiFactory.createApi(TestApi.class).removeShoppingCartCommodity(shoppingCartRemove).
                compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                hideProgress();
                finish();
            }

            @Override
            protected void onError(ApiException e) {
                hideProgress();
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the delete entry handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.add_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The product count is the item's own quantity and the buy flag is empty. Only the
                // comment and picture come from the screen.
                editShoppingCartCommodity(shoppingCommodityEntity.getShopListId() + "",
                        shoppingCommodityEntity.getShopListItemId() + "",
                        shoppingCommodityEntity.getProductQuantity() + "",
                        et_wish_edit_remarks.getText().toString(),
                        "",
                        picAddress);
                break;
            case R.id.iv_wish_photo_click:
                // With the camera permission the picker opens at once. Otherwise it asks for the
                // permission with code RC_LOCATION_CONTACTS_PERM, and this click opens nothing, so
                // the user has to tap again after granting.
                if (hasLocationAndContactsPermissions()) {
                    openCamera();
                } else {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(this, getResources().
                            getString(R.string.rationale_camera), RC_LOCATION_CONTACTS_PERM, LOCATION_AND_CONTACTS);
                }
                break;
        }
    }

    /**
     * Request code passed to forResult. Picked files are handled through the selection listener in
     * openCamera.
     */
    private static final int REQUEST_CODE_CHOOSE = 3;

    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    /**
     * Holds only the camera permission. The same array is used for both the check and the request.
     */
    private static final String[] LOCATION_AND_CONTACTS =
            {
                    Manifest.permission.CAMERA,
            };

    /**
     * Configures the picker for images only, at most one selection, with in-app capture stored
     * through the "com.s4u.FileProvider" authority. It adds a GIF size filter and portrait
     * orientation. The selection listener starts the upload immediately instead of waiting for an
     * activity result.
     */
    private void openCamera() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.s4u.FileProvider", "test"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener((uriList, pathList) -> {
                    // An empty selection does nothing; with several paths only the first is
                    // uploaded.
                    if (pathList.size() > 0) {
                        showProgress("uploading...");
                        upload(pathList.get(0));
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
     * Sends the file as multipart field "file" with a wildcard media type. The part stays null
     * when the path is not an existing regular file. Success only changes the preview and
     * picAddress; the cart item is not updated until save is pressed.
     */
    private void upload(String filePath) {
        MultipartBody.Part part = null;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        RetrofitApiFactory.createImageApi(TestApi.class).fileUpload(part)
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<RPFileBean>() {
            @Override
            public void onNext(RPFileBean baseEntity) {
                hideProgress();
                Glide.with(EditShoppingCartAc.this)
                        .load(baseEntity.getFilePath())
                        .into(iv_wish_photo);
                // The server-returned path replaces picAddress, so the next save stores the
                // uploaded picture rather than the original one.
                picAddress = baseEntity.getFilePath();
            }

            @Override
            protected void onError(ApiException e) {
                // On failure picAddress keeps its previous value, so saving still sends the
                // earlier picture.
                ToastUtills.Shorts(e.getMessage());
                hideProgress();
            }
        });
    }

    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    /**
     * Builds the edit request for the current user, signs it the same way as
     * removeShoppingCartCommodity and sends it. On success it shows a toast and closes the screen;
     * on error it shows the message and leaves the form as it was for another try.
     */
    private void editShoppingCartCommodity(String shopListId, String shopListItemId, String productNum,
                                           String itemComment, String productBuyFlag, String productPicAddress) {
        showProgress("");
        RQShoppingCartEdit cartEdit = new RQShoppingCartEdit();
        RQShoppingCartEdit.DataBean dataBean = new RQShoppingCartEdit.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataBean.setShopListId(shopListId);
        dataBean.setShopListItemId(shopListItemId);
        dataBean.setProductNum(productNum);
        dataBean.setItemComment(itemComment);
        dataBean.setProductBuyFlag(productBuyFlag);
        dataBean.setProductPicAddress(productPicAddress);
        // The sign is emptied before serializing so that the JSON fed to SignUtil contains the
        // key. The signed string is written back afterwards.
        cartEdit.setSign("");
        cartEdit.setData(dataBean);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String content = gson.toJson(cartEdit);
        try {
            content = SignUtil.getSignReportURL(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cartEdit.setSign(content);
        RetrofitApiFactory.createApi(TestApi.class).editShoppingCartCommodity(cartEdit).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity baseEntity) {
                hideProgress();
                ToastUtills.Shorts("Edit Success");
                finish();
            }

            @Override
            protected void onError(ApiException e) {
                hideProgress();
                ToastUtills.Shorts(e.getMessage());
            }
        });
    }


}
