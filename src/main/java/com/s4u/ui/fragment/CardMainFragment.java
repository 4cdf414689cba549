/*
 * Shows one member card. On every resume it reads the card id from its arguments, sends a signed
 * request for the card detail and, when the reply arrives, fills the text views and draws a
 * CODE_128 bar code. The brand's register type decides which field is shown and encoded. Tapping
 * the image opens a detail screen with a shared-element transition and passes it the last encoded
 * content. EventBus registration happens in InitView and unregistration in onDestroy, and in
 * between a close event of type 1 triggers a reload.
 */
package com.s4u.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.s4u.R;
import com.s4u.base.evenbus.CloseCardDetailEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.CommonUtils;
import com.s4u.base.utils.RxUtils;
import com.s4u.base.utils.ToastUtills;
import com.s4u.database.databean.card.MemberCardDetailEntity;
import com.s4u.database.databean.card.ViewMemberCardInfoEntity;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.ApiException;
import com.s4u.http.BaseObserver;
import com.s4u.http.RetrofitApiFactory;
import com.s4u.http.sign.SignUtil;
import com.s4u.ui.activity.card.BarCodeOrQrCodeDetailActivity;
import com.s4u.ui.activity.test.TestApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardMainFragment extends BaseFragment {
    private TextView tv_card_number;
    private ImageView iv_card;
    private TextView tv_card_code;
    /**
     * Set in onResume and reused by closeCardDetail for reloads. It is empty when the fragment has
     * no arguments.
     */
    private String cardId;
    /**
     * Filled from each detail response and forwarded to the detail screen. It stays 0 until the
     * first response arrives.
     */
    private int storeCardBrandType;
    /**
     * Holds the last non-empty content given to createBarCode, and it is what a tap sends. It
     * stays empty if the tap comes before any response.
     */
    private String code = "";

    /**
     * The detail entity is stored as a Serializable argument next to the card id.
     */
    public static CardMainFragment newInstance(String cardId, MemberCardDetailEntity detailEntity) {
        CardMainFragment cardMainFragment = new CardMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putSerializable("memberCardDetail", detailEntity);
        cardMainFragment.setArguments(bundle);
        return cardMainFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_card_main;
    }

    /**
     * Shared-element names "test" and "test2" must match the transition names in the detail
     * screen. The second view passed is the code text; "code" is the content the bar code encodes.
     */
    private void jumpQrDetail(View pic_iv, View tv_card_number) {
        Intent intent = new Intent(getActivity(), BarCodeOrQrCodeDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("storeCardBrandType", storeCardBrandType);
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), Pair.create(pic_iv, "test"), Pair.create(tv_card_number, "test2")).toBundle());
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back to the fragment always fetches the detail
        // again.
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
        } else {
            cardId = "";
        }
        getCardDetail(cardId);

    }

    private void upData(MemberCardDetailEntity memberCardDetailEntity) {
        storeCardBrandType = memberCardDetailEntity.getTbCardStoreBrand().getStoreCardBrandType();
        // Register type 1 uses the card number, 2 the email and 3 the telephone. Any other value
        // leaves the code text and the bar code unchanged, and only the membership number is
        // updated.
        switch (memberCardDetailEntity.getTbCardStoreBrand().getStoreCardBrandRegisterType()) {
            case 1:
                // The shown text is grouped in threes, while the bar code encodes the raw string
                // with no spaces.
                tv_card_code.setText(addblankinmiddle(memberCardDetailEntity.getCardNumber(), 3));
                createBarCode(memberCardDetailEntity.getCardNumber());
                break;
            case 2:
                tv_card_code.setText(addblankinmiddle(memberCardDetailEntity.getCardEmail(), 3));
                createBarCode(memberCardDetailEntity.getCardEmail());
                break;
            case 3:
                tv_card_code.setText(addblankinmiddle(memberCardDetailEntity.getCardTelphone(), 3));
                createBarCode(memberCardDetailEntity.getCardTelphone());
                break;
        }
        // The membership number is grouped in fours, for example "12345678" becomes "1234 5678".
        tv_card_number.setText(addblankinmiddle(memberCardDetailEntity.getCardMembershipNumber(), 4));
    }

    private void getCardDetail(String cardId) {
        ViewMemberCardInfoEntity viewMemberCardInfoEntity = new ViewMemberCardInfoEntity();

        ViewMemberCardInfoEntity.DataEntity dataEntity = new ViewMemberCardInfoEntity.DataEntity();
        dataEntity.setCardId(cardId);
        dataEntity.setUserId(PreferenceHelper.readString(getActivity(), "IgnoranceData", "UserId"));
        viewMemberCardInfoEntity.setData(dataEntity);
        viewMemberCardInfoEntity.setSign("");
        // HTML escaping is disabled so characters such as <, >, & and = are written literally in
        // the JSON that gets signed.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(viewMemberCardInfoEntity);
        // If signing throws UnsupportedEncodingException, the raw JSON is sent as the sign
        // instead.
        String sign = data;
        try {
            sign = SignUtil.getSignReportURL(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewMemberCardInfoEntity.setSign(sign);
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed, so a late
        // reply does not reach upData.
        RetrofitApiFactory.createApi(TestApi.class).viewMemberCardDetail(viewMemberCardInfoEntity)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<MemberCardDetailEntity>() {
                    @Override
                    public void onNext(MemberCardDetailEntity memberCardDetailEntity) {
                        upData(memberCardDetailEntity);
                    }

                    @Override
                    protected void onError(ApiException apiException) {
                        ToastUtills.Shorts(apiException.getMessage());
                    }
                });
    }

    /**
     * 如果字符串长于 mnumber 位，从前往后每 mnumber 位添加一个空格
     *
     * @param str 要添加空格的字符串
     * @param mnumber 每组的位数
     * @return 添加了空格的字符串
     */
    public static String addblankinmiddle(String str, int mnumber) {
        // str must be non-null. Example with mnumber 4: "1234567890" has length 10 and 10 % 4 = 2,
        // so number becomes 2.
        int strlen = str.length();
        int number = 0;
        if (strlen <= mnumber) {// 不超过 mnumber 位，不需要添加空格，所以 number 为 0
            number = 0;
        } else {// 能整除时最后一组后面不加空格，所以空格数为长度除以 mnumber 再减 1
            if (strlen % mnumber > 0) {// 不能整除时，空格数为长度除以 mnumber 向下取整
                number = strlen / mnumber;
            } else {
                number = str.length() / mnumber - 1;
            }
        }
        if (number > 0) {
            for (int i = 0; i < number; i++) {
                // j skips (i+1) full groups plus the i spaces already added. For "1234567890", i=0
                // gives j=4 and "1234 567890", then i=1 gives j=9 and "1234 5678 90".
                int j = (i + 1) * mnumber + i;
                str = str.substring(0, j) + " "
                        + str.substring(j, strlen + i);
                // 在前 j 个字符后添加一个空格，(strlen+i) 表示已添加 i 个空格后字符串的长度
            }
        } else {
            System.out.println("输入的字符串不多于4位，不需要添加空格");
        }
        return str;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in InitView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCardDetail(CloseCardDetailEvent closeCardDetailEvent) {
        // Only type 1 reloads, and it uses the cardId read at the last resume.
        if (closeCardDetailEvent.getType() == 1) {//更新
            getCardDetail(cardId);
        }

    }

    @Override
    protected void InitView(View view) {
        // The check avoids registering twice if InitView runs again for the same instance, because
        // EventBus throws on a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_card_number = view.findViewById(R.id.tv_card_number);
        iv_card = view.findViewById(R.id.iv_card);
        tv_card_code = view.findViewById(R.id.tv_card_code);
        // The code text view is passed as the second shared element, under the name "test2".
        iv_card.setOnClickListener((v) -> jumpQrDetail(iv_card, tv_card_code));
    }


    /**
     * 生成二维码
     */
    private void createQRCode(String content) {
        if (!TextUtils.isEmpty(content)) {
            new Thread(() -> {
                Bitmap qrCode = CodeUtils.createQRCode(content, CommonUtils.dp2px(157));

                getActivity().runOnUiThread(() -> {
                    iv_card.setImageBitmap(qrCode);
                });
            }).start();
        }
    }

    /**
     * 生成条形码
     */
    private void createBarCode(String content) {
        if (!TextUtils.isEmpty(content)) {
            // code is updated at once, before the bitmap exists, so a tap during generation
            // already sends the new content.
            code = content;
            // The bar code is built off the main thread at 800 px wide and 120 dp tall. It is
            // posted to the UI only while the fragment still has an activity.
            new Thread(() -> {
                Bitmap barCode = CodeUtils.createBarCode(content, BarcodeFormat.CODE_128, 800, CommonUtils.dp2px(120), null, false);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> iv_card.setImageBitmap(barCode));
                }
            }).start();
        }
    }
}
