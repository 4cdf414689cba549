/*
 * Popup with one acknowledge button: tapping tv_get_it stores true under the "IsDisplay"
 * preference and then closes the popup.
 */
package com.s4u.ui.activity.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PositionPopupView;
import com.s4u.R;
import com.s4u.base.utils.PreferencesUtil;

public class ColumnPopupView extends PositionPopupView {

    private TextView tv_get_it;

    public ColumnPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_get_it = findViewById(R.id.tv_get_it);
        tv_get_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written only on this tap; closing the popup any other way does not
                // write it.
                PreferencesUtil.setPreferences(getContext(), "IsDisplay", true);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.column_popup_view;
    }
}
