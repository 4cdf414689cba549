/*
 * Shows one coupon's name, brief, validity period, code and usage instructions in a dialog. The
 * coupon is passed to the constructor. onCreate reads it after the layout is set, drawing the code
 * as a CODE_128 barcode with the text beneath it. When there is no code, both code views are
 * hidden. The close view dismisses the dialog.
 */
package com.s4u.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;
import com.s4u.R;
import com.s4u.base.utils.CommonUtils;
import com.s4u.database.databean.card.CouponDetailEntity;

/**
 * 线下优惠券弹窗：名称、简介、有效期、券码（条形码）和使用说明。
 */
public class CouponDialog extends Dialog {
    private final CouponDetailEntity coupon;

    /**
     * coupon must be non-null, because onCreate reads it without a check.
     */
    public CouponDialog(Context context, CouponDetailEntity coupon) {
        super(context);
        this.coupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView tv_coupon_name = findViewById(R.id.tv_coupon_name);
        TextView tv_coupon_brief = findViewById(R.id.tv_coupon_brief);
        TextView tv_coupon_valid = findViewById(R.id.tv_coupon_valid);
        ImageView iv_coupon_code = findViewById(R.id.iv_coupon_code);
        TextView tv_coupon_code = findViewById(R.id.tv_coupon_code);
        TextView tv_coupon_instructions = findViewById(R.id.tv_coupon_instructions);
        TextView tv_coupon_close = findViewById(R.id.tv_coupon_close);

        tv_coupon_name.setText(coupon.getCouponsName());
        tv_coupon_brief.setText(coupon.getCouponsBrief());
        // Empty dates print as "", so a coupon with only an end date reads "Valid:  - " followed
        // by that date.
        tv_coupon_valid.setText("Valid: " + (TextUtils.isEmpty(coupon.getCouponsValidTimeStart()) ? "" : coupon.getCouponsValidTimeStart())
                + " - " + (TextUtils.isEmpty(coupon.getCouponsValidTimeEnd()) ? "" : coupon.getCouponsValidTimeEnd()));
        tv_coupon_instructions.setText(coupon.getCouponsUseInstructions());
        String code = coupon.getCouponsRebateCode();
        // Both the barcode image and the code text are hidden when the code is null or empty, so
        // no empty barcode is generated.
        if (TextUtils.isEmpty(code)) {
            iv_coupon_code.setVisibility(View.GONE);
            tv_coupon_code.setVisibility(View.GONE);
        } else {
            tv_coupon_code.setText(code);
            // The barcode is 800 px wide and 80dp high, converted with the application density.
            Bitmap barCode = CodeUtils.createBarCode(code, BarcodeFormat.CODE_128, 800, CommonUtils.dp2px(80), null, false);
            iv_coupon_code.setImageBitmap(barCode);
        }
        tv_coupon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
