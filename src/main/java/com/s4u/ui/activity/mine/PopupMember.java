/*
 * Bottom sheet built from popup_select_pic that turns a tap on one of two rows into an
 * OpenCameraMemberEvent on the default EventBus. The int passed to the constructor is stored and
 * forwarded unchanged with each event, so the subscriber learns which caller opened the sheet
 * along with which row was tapped.
 */
package com.s4u.ui.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.OpenCameraMemberEvent;

import org.greenrobot.eventbus.EventBus;

public class PopupMember extends BottomPopupView {

    private TextView tv_camera;
    private TextView tv_photo_library;
    private RelativeLayout rl_camera;
    private RelativeLayout rl_photo_library;
    private TextView tv_cancel;
    /**
     * Set once in the constructor and echoed back as the second event argument; the popup reads it
     * nowhere else.
     */
    private int  type;

    public PopupMember(Context context, int type) {
        super(context);
        this.type=type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_photo_library = (TextView) findViewById(R.id.tv_photo_library);
        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_photo_library = (RelativeLayout) findViewById(R.id.rl_photo_library);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Listeners go on the rl_camera and rl_photo_library rows rather than their text views, so
        // the whole row area reacts; these rows post 1 and 2 respectively, then dismiss.
        rl_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenCameraMemberEvent(1,type));
                dismiss();
            }
        });
        rl_photo_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenCameraMemberEvent(2,type));
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_pic;
    }
}
