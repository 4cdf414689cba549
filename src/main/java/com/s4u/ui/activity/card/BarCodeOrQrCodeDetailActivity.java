/*
 * Shows a member card code full screen. onCreate reads the code from the launching intent, shows
 * it as spaced text through CardMainFragment.addblankinmiddle and renders it as a bar code image.
 * The bitmap is generated on a new thread and handed back through runOnUiThread, because views may
 * only be updated on the main thread. Tapping the image closes the screen through onBackPressed.
 */
package com.s4u.ui.activity.card;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.CommonUtils;
import com.s4u.ui.fragment.CardMainFragment;

/**
 * Desc :会员卡条形码或二维码详情
 */
public class BarCodeOrQrCodeDetailActivity extends BaseActivity {

    private ImageView iv_card;
    private TextView tv_card_code;
    private int storeCardBrandType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_card = findViewById(R.id.iv_card);
        tv_card_code = findViewById(R.id.tv_card_code);
        // The "code" extra is encoded as a CODE_128 bar code and shown in groups of three. The
        // brand type extra defaults to 0 when absent.
        if (getIntent() != null) {
            String cardQR = this.getIntent().getStringExtra("code");
            storeCardBrandType = this.getIntent().getIntExtra("storeCardBrandType", 0);

            tv_card_code.setText(CardMainFragment.addblankinmiddle(cardQR, 3));
            createBarCode(cardQR);
        }
        iv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a square QR bitmap sized by dp2px(157) on a worker thread, then sets it on iv_card
     * from the main thread.
     */
    private void createQRCode(String code) {
        new Thread(() -> {
            Bitmap qrCodeBitmap = CodeUtils.createQRCode(code, CommonUtils.dp2px(157.0F));
            runOnUiThread(() -> {
                iv_card.setImageBitmap(qrCodeBitmap);
            });
        }).start();
    }

    private void createBarCode(String code) {
        new Thread(() -> {
            // The width is a fixed 800 pixels, while the height goes through dp2px. The result
            // replaces whatever image iv_card held.
            Bitmap barCodeBitmap = CodeUtils.createBarCode(code, BarcodeFormat.CODE_128, 800, CommonUtils.dp2px(120.0F), null, false);
            runOnUiThread(() -> {
                iv_card.setImageBitmap(barCodeBitmap);
            });
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bar_code_or_qr_code_detail;
    }
}
