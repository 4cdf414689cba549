/*
 * Bottom sheet that shows the store names passed to its constructor as labels and closes when
 * tv_status is tapped. The constructor only keeps the list; the labels are built from it in
 * onCreate.
 */
package com.s4u.ui.activity.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.donkingliang.labels.LabelsView;
import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;

import java.util.List;

public class PopupAlliance extends BottomPopupView {

    private List<String> allianceStoreNames;
    private TextView tv_status;
    private LabelsView labels_alliance;

    @Override
    protected void onCreate() {
        super.onCreate();
        labels_alliance = findViewById(R.id.labels_alliance);
        tv_status = findViewById(R.id.tv_status);
        tv_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each label shows its string unchanged, in list order.
        labels_alliance.setLabels(allianceStoreNames, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public PopupAlliance(@NonNull Context context, List<String> allianceStoreNames) {
        super(context);
        // Keeps a reference to the caller's list, so changes made to it before onCreate runs are
        // what the labels show.
        this.allianceStoreNames = allianceStoreNames;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_alliance;
    }
}
