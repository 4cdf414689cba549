/*
 * Shows a bottom popup with a rating bar for one shopping-list item. Each rating change sets a
 * label text, colour and background for whole values 1 to 5, or a "Please rating" prompt
 * otherwise. After a 200 ms delay it posts a RatingStatusEvent on the default EventBus with 1, the
 * item id and the rating as an integer string. The close button and the label both dismiss the
 * popup.
 */
package com.s4u.ui.activity.shopCart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.s4u.R;
import com.s4u.base.evenbus.RatingStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class PopupRating extends BottomPopupView {

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the popup must be
     * created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();
    private TextView tv_status;
    private RatingBar ratingBar;
    private ImageButton ib_popup_rating_close;
    private RelativeLayout rl_rating_status;
    private int type;
    private String shopListItemId;

    public PopupRating(@NonNull Context context, int type, String shopListItemId) {
        super(context);
        this.type = type;
        this.shopListItemId = shopListItemId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ib_popup_rating_close = findViewById(R.id.ib_popup_rating_close);
        rl_rating_status = findViewById(R.id.rl_rating_status);
        tv_status = findViewById(R.id.tv_status);
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is compared exactly, so only whole values match; a value such
                // as 2.5 would show the prompt branch.
                if (rating == 1) {
                    tv_status.setText("Come on");
                    tv_status.setTextColor(Color.parseColor("#F7B500"));
                    rl_rating_status.setBackgroundResource(R.mipmap.rating_b_icon);
                } else if (rating == 2) {
                    tv_status.setText("Just so so");
                    tv_status.setTextColor(Color.parseColor("#F7B500"));
                    rl_rating_status.setBackgroundResource(R.mipmap.rating_c_icon);
                } else if (rating == 3) {
                    tv_status.setText("It’s OK");
                    tv_status.setTextColor(Color.parseColor("#F7B500"));
                    rl_rating_status.setBackgroundResource(R.mipmap.rating_d_icon);
                } else if (rating == 4) {
                    tv_status.setText("Good");
                    tv_status.setTextColor(Color.parseColor("#F7B500"));
                    rl_rating_status.setBackgroundResource(R.mipmap.rating_e_icon);
                } else if (rating == 5) {
                    tv_status.setText("Excellent");
                    tv_status.setTextColor(Color.parseColor("#F7B500"));
                    rl_rating_status.setBackgroundResource(R.mipmap.rating_f_icon);
                } else {
                    tv_status.setText("Please rating");
                    rl_rating_status.setBackgroundResource(R.mipmap.rating_a_icon);
                    tv_status.setTextColor(Color.parseColor("#999999"));
                }
                // Posted on every change, whatever fromUser is, and not cancelled on dismiss. The
                // int cast truncates, so 2.5 would be sent as "2" and a cleared bar as "0".
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RatingStatusEvent(1, shopListItemId,String.valueOf((int)rating)));
                    }
                },200);

            }
        });
        tv_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the status area clickable while doing nothing on tap.
        rl_rating_status.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ib_popup_rating_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_rating;
    }

}
