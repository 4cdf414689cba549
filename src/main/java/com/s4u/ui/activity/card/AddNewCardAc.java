/*
 * Collects a card's brand and details, checks the one field that the brand's register type
 * requires, and sends a signed add or edit request to the server. initData picks the mode from the
 * "type" extra and loads the shared brand fields (id, name, logo, picture, brand type, store type,
 * register type). onClick may replace these fields through matchBrand before validating.
 * addNewCard and changeMemberInfo both serialize a request with an empty sign, pass the JSON
 * through SignUtil, store the result as the sign, and call the API. On success they finish with
 * RESULT_OK; on error they only show the message.
 */
package com.s4u.ui.activity.card;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.s4u.R;
import com.s4u.base.evenbus.CloseCardDetailEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.ColorUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.BaseEntity;
import com.s4u.database.databean.card.ChangeMemberInfoEntity;
import com.s4u.database.databean.card.HotCardEntity;
import com.s4u.database.databean.card.MemberCardDetailEntity;
import com.s4u.database.databean.card.RequestAddCardEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加/编辑会员卡。
 * type 2 + "HotCardEntity"：为该品牌添加卡（品牌名不可改）；
 * type 1 + "memberCardDetail"：编辑已有的卡（changeMemberInfo）；
 * 其他（可带品牌列表 "card"）：输入品牌名，与列表中的品牌同名则用该品牌，否则作为自定义品牌添加。
 * 成功后返回 RESULT_OK（卡列表 1002 收到后关闭）。
 * 品牌的注册类型决定必填项：1 卡号，2 邮箱，3 电话（与卡详情页显示的条码内容一致）。
 */
public class AddNewCardAc extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private ImageView iv_card_brand;
    private EditText et_brand_name;
    private EditText et_card_number;
    private EditText et_membership_number;
    private EditText et_card_email;
    private EditText et_card_phone;
    private TextView tv_confirm;

    /**
     * Mode after initData: 2 adds a card to a fixed brand and 1 edits memberCardDetail. Any other
     * incoming value is reset to 0, so later branches only ever see 0, 1 or 2.
     */
    private int type;
    /**
     * Optional brand list from the "card" extra. When it is null, matchBrand treats every typed
     * name as a custom brand.
     */
    private List<HotCardEntity> brandList;
    /**
     * Loaded only in mode 1; changeMemberInfo reads its card id and card type.
     */
    private MemberCardDetailEntity memberCardDetail;
    // 当前品牌
    private String brandId = "";
    private String brandName = "";
    private String brandLogo = "";
    private String brandPicture = "";
    /**
     * These defaults are the same values that matchBrand assigns to a custom brand.
     */
    private int brandType = 1;
    private int storeType = 2;
    /**
     * onClick requires the email for 2, the phone for 3, and the card number for any other value.
     */
    private int registerType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_add_new_card;
    }

    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        iv_card_brand = $findViewById(R.id.iv_card_brand);
        et_brand_name = $findViewById(R.id.et_brand_name);
        et_card_number = $findViewById(R.id.et_card_number);
        et_membership_number = $findViewById(R.id.et_membership_number);
        et_card_email = $findViewById(R.id.et_card_email);
        et_card_phone = $findViewById(R.id.et_card_phone);
        tv_confirm = $findViewById(R.id.tv_confirm);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // A missing extra gives 0, which falls through to the default mode below.
        type = getIntent().getIntExtra("type", 0);
        brandList = (List<HotCardEntity>) getIntent().getSerializableExtra("card");
        // Mode 2 needs the HotCardEntity extra. Without it, the final branch resets type to 0, so
        // the name stays editable and matchBrand runs on confirm.
        if (type == 2 && getIntent().getSerializableExtra("HotCardEntity") != null) {
            HotCardEntity hot = (HotCardEntity) getIntent().getSerializableExtra("HotCardEntity");
            setBrand(hot);
            // Locking the name matches onClick, which skips matchBrand in mode 2, so the brand
            // passed in is the one sent.
            et_brand_name.setEnabled(false);
        } else if (type == 1 && getIntent().getSerializableExtra("memberCardDetail") != null) {
            memberCardDetail = (MemberCardDetailEntity) getIntent().getSerializableExtra("memberCardDetail");
            MemberCardDetailEntity.TbCardStoreBrandBean brand = memberCardDetail.getTbCardStoreBrand();
            // The nested brand can be absent. In that case only the id comes from the card, and
            // the other brand fields keep their defaults: empty strings, brandType 1, storeType 2,
            // registerType 1.
            if (brand != null) {
                brandId = String.valueOf(brand.getStoreCardBrandId());
                brandName = brand.getStoreCardBrandName();
                brandLogo = brand.getStoreCardBrandLogo();
                brandPicture = brand.getStoreCardBrandPicture();
                brandType = brand.getStoreCardBrandType();
                storeType = brand.getStoreType();
                registerType = brand.getStoreCardBrandRegisterType();
            } else {
                brandId = String.valueOf(memberCardDetail.getStoreCardBrandId());
            }
            // Prefills all four fields from the existing card so the user edits the current values
            // rather than starting blank.
            et_card_number.setText(memberCardDetail.getCardNumber());
            et_membership_number.setText(memberCardDetail.getCardMembershipNumber());
            et_card_email.setText(memberCardDetail.getCardEmail());
            et_card_phone.setText(memberCardDetail.getCardTelphone());
        } else {
            // This also covers type 1 or 2 sent without its extra. For example, type 1 without
            // memberCardDetail becomes an add, so changeMemberInfo never runs with a null
            // memberCardDetail.
            type = 0;
        }
        common_toolbar_title_tv.setText(type == 1 ? "EDIT CARD" : "ADD NEW CARD");
        // In mode 0 brandName is still empty, so the field starts blank.
        et_brand_name.setText(brandName);
        showBrandPicture();
    }

    /**
     * Copies all seven brand fields together so that no value from a previously chosen brand
     * survives a switch.
     */
    private void setBrand(HotCardEntity hot) {
        brandId = String.valueOf(hot.getStoreCardBrandId());
        brandName = hot.getStoreCardBrandName();
        brandLogo = hot.getStoreCardBrandLogo();
        brandPicture = hot.getStoreCardBrandPicture();
        brandType = hot.getStoreCardBrandType();
        storeType = hot.getStoreType();
        registerType = hot.getStoreCardBrandRegisterType();
    }

    /**
     * 与卡详情页相同：storeType 1 图片地址，storeType 2 颜色序号
     */
    private void showBrandPicture() {
        // With storeType 1, brandPicture is loaded as an image address through Glide. With 2, it
        // is parsed as an integer index for ColorUtils.getBg, so "3" becomes 3. A non-numeric
        // value is caught and leaves the view unchanged, and any other storeType shows nothing.
        if (storeType == 1) {
            Glide.with(this).load(brandPicture).into(iv_card_brand);
        } else if (storeType == 2 && !TextUtils.isEmpty(brandPicture)) {
            try {
                iv_card_brand.setBackgroundResource(ColorUtils.getBg(Integer.valueOf(brandPicture)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输入的品牌名：与列表中的品牌同名则用该品牌，与当前品牌不同则作为自定义品牌
     */
    private void matchBrand(String name) {
        // The first data item whose name equals the input, ignoring case, wins. For example,
        // typing "abc" selects a listed "ABC" and takes its id and register type. Items of other
        // item types are skipped.
        if (brandList != null) {
            for (HotCardEntity hot : brandList) {
                if (hot.getItemType() == HotCardEntity.TYPE_DATA && name.equalsIgnoreCase(hot.getStoreCardBrandName())) {
                    setBrand(hot);
                    return;
                }
            }
        }
        // This check is case-sensitive, unlike the list match. An unchanged name keeps the current
        // brand, so editing a card without touching the name keeps its id. A changed name clears
        // the id and resets every field to the custom-brand defaults.
        if (!name.equals(brandName)) {
            brandId = "";
            brandName = name;
            brandLogo = "";
            brandPicture = "";
            brandType = 1;
            storeType = 2;
            registerType = 1;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_confirm) {
            return;
        }
        // In mode 2 the brand is fixed, so the name field is neither read nor matched.
        if (type != 2) {
            String name = et_brand_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                et_brand_name.setError("Please enter the brand name");
                return;
            }
            // Must run before the checks below, because it can change registerType and with it the
            // required field.
            matchBrand(name);
        }
        String cardNumber = et_card_number.getText().toString().trim();
        String membershipNumber = et_membership_number.getText().toString().trim();
        String email = et_card_email.getText().toString().trim();
        String phone = et_card_phone.getText().toString().trim();
        // Exactly one field is required. The membership number is never checked, and optional
        // fields left empty are sent as empty strings.
        if (registerType == 2) {
            if (TextUtils.isEmpty(email)) {
                et_card_email.setError("Please enter the email of the card");
                return;
            }
        } else if (registerType == 3) {
            if (TextUtils.isEmpty(phone)) {
                et_card_phone.setError("Please enter the phone number of the card");
                return;
            }
        } else if (TextUtils.isEmpty(cardNumber)) {
            et_card_number.setError("Please enter the card number");
            return;
        }
        // type is 1 only when memberCardDetail was loaded in initData.
        if (type == 1) {
            changeMemberInfo(cardNumber, membershipNumber, email, phone);
        } else {
            addNewCard(cardNumber, membershipNumber, email, phone);
        }
    }

    /**
     * 添加会员卡
     */
    private void addNewCard(String cardNumber, String membershipNumber, String email, String phone) {
        // The progress indicator stays up until onNext or onError hides it.
        showProgress("");
        RequestAddCardEntity requestAddCardEntity = new RequestAddCardEntity();
        RequestAddCardEntity.DataEntity dataEntity = new RequestAddCardEntity.DataEntity();
        // The owning user id is read from the IgnoranceData preference store under "UserId".
        dataEntity.setUserId(PreferenceHelper.readString(this, "IgnoranceData", "UserId"));
        dataEntity.setStoreCardBrandId(brandId);
        dataEntity.setStoreCardBrandName(brandName);
        dataEntity.setStoreCardBrandLogo(brandLogo);
        dataEntity.setStoreCardBrandType(String.valueOf(brandType));
        dataEntity.setStoreType(String.valueOf(storeType));
        dataEntity.setRegisterType(String.valueOf(registerType));
        // New cards always send card type "0"; an edit instead resends the card's existing type.
        dataEntity.setCardType("0");
        dataEntity.setCardNumber(cardNumber);
        dataEntity.setCardMembershipNumber(membershipNumber);
        dataEntity.setCardEmail(email);
        dataEntity.setCardTelphone(phone);
        requestAddCardEntity.setData(dataEntity);
        // The sign is cleared first, so the JSON given to SignUtil contains an empty sign. If
        // SignUtil throws UnsupportedEncodingException, json keeps the plain serialized text, and
        // that text is what gets stored as the sign.
        requestAddCardEntity.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(requestAddCardEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestAddCardEntity.setSign(json);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so the
        // callbacks do not run after the screen is gone.
        RetrofitApiFactory.createApi(TestApi.class)
                .addNewCardBrand(requestAddCardEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        hideProgress();
                        ToastUtills.Shorts(getResources().getString(R.string.add_success));
                        // Only the result code is returned; no data is attached.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        hideProgress();
                        ToastUtills.Shorts(e.getMessage());
                    }
                });
    }

    /**
     * 修改会员卡信息
     */
    private void changeMemberInfo(String cardNumber, String membershipNumber, String email, String phone) {
        showProgress("");
        ChangeMemberInfoEntity changeMemberInfoEntity = new ChangeMemberInfoEntity();
        ChangeMemberInfoEntity.DataEntity dataEntity = new ChangeMemberInfoEntity.DataEntity();
        // memberCardDetail is non-null here because type stays 1 only when it was loaded.
        dataEntity.setCardId(String.valueOf(memberCardDetail.getCardId()));
        dataEntity.setStoreCardBrandId(brandId);
        dataEntity.setStoreCardBrandName(brandName);
        dataEntity.setStoreCardBrandLogo(brandLogo);
        dataEntity.setStoreType(String.valueOf(storeType));
        dataEntity.setRegisterType(String.valueOf(registerType));
        // Unlike addNewCard, no brand type is sent, and the card keeps its original card type.
        dataEntity.setCardType(String.valueOf(memberCardDetail.getCardType()));
        dataEntity.setCardNumber(cardNumber);
        dataEntity.setCardMembershipNumber(membershipNumber);
        dataEntity.setCardEmail(email);
        dataEntity.setCardTelphone(phone);
        changeMemberInfoEntity.setData(dataEntity);
        changeMemberInfoEntity.setSign("");
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(changeMemberInfoEntity);
        try {
            json = SignUtil.getSignReportURL(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        changeMemberInfoEntity.setSign(json);
        RetrofitApiFactory.createApi(TestApi.class)
                .changeMemberInfo(changeMemberInfoEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity entity) {
                        hideProgress();
                        // 通知卡详情页重新读取
                        EventBus.getDefault().post(new CloseCardDetailEvent(1));
                        ToastUtills.Shorts(getResources().getString(R.string.mine_set_user_success));
                        setResult(RESULT_OK);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
