/*
 * Bottom sheet sharing the popup_select_pic layout with PopupMember but posting OpenCameraEvent,
 * which carries only the choice and no caller type. Tapping tv_camera posts 1, tv_photo_library
 * posts 2, and each then dismisses; tv_cancel only dismisses.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.OpenCameraEvent;

import org.greenrobot.eventbus.EventBus;

public class PopupPhone extends BottomPopupView {

    private TextView tv_camera;
    private TextView tv_photo_library;
    private TextView tv_cancel;

    public PopupPhone(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_camera= (TextView) findViewById(R.id.tv_camera);
        tv_photo_library= (TextView) findViewById(R.id.tv_photo_library);
        tv_cancel= (TextView) findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Here the listeners sit on the text views themselves, so only the text area reacts; the
        // event is posted before dismiss(), so a subscriber delivered synchronously on the main
        // thread runs before the sheet starts closing.
        tv_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenCameraEvent(1));
                dismiss();
            }
        });
        tv_photo_library.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenCameraEvent(2));
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_pic;
    }
}
