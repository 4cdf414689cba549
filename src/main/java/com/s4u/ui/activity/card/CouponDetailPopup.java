/*
 * Centered popup that only inflates popup_coupon_detail; it adds no listeners or data, so the
 * layout is shown exactly as defined.
 */
package com.s4u.ui.activity.card;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.s4u.R;

public class CouponDetailPopup extends CenterPopupView {

    public CouponDetailPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_coupon_detail;
    }
}
