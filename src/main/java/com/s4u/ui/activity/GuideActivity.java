/*
 * Splash screen that shows an advertising image from the launching intent and a countdown button,
 * then moves on either to the guide pages or to the main screen. A Timer ticks once a second on a
 * background thread and hands each tick to the UI thread. Ticks that arrive while the screen is
 * paused are ignored, so the countdown holds until it resumes. The skip button cancels the timer
 * and takes the same route at once.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.leaf.library.StatusBarUtil;
import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.databean.welcome.RPAdvertisingPage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ticks remaining: the first tick shows skip2, and the third reaches 0 and navigates, about
     * three seconds after the timer starts.
     */
    private int recLen = 3;//跳过倒计时提示3秒
    /**
     * Cancelled when the count reaches zero, on skip and in onDestroy; a cancelled Timer cannot be
     * scheduled again.
     */
    private Timer timer = new Timer();
    private Button app_guide_show;
    private ImageView app_guide_bg;
    private boolean isResume = true;
    private RPAdvertisingPage rpAdvertisingPage;

    @Override
    protected int getLayoutId() {
        return R.layout.app_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setRequest(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        app_guide_show = findViewById(R.id.app_guide_show);
        app_guide_bg = findViewById(R.id.app_guide_bg);
        app_guide_show.setOnClickListener(this);
        app_guide_bg.setOnClickListener(this);
        if (getIntent() != null) {
            // The extra under key Guide is read as an RPAdvertisingPage, and its photo path is
            // loaded into the background image.
            rpAdvertisingPage = (RPAdvertisingPage) getIntent().getSerializableExtra("Guide");
            Glide.with(this).load(rpAdvertisingPage.getAdvertisingPhotoPath()).into(app_guide_bg);
        }
    }

    @Override
    protected void initData() {
        // First tick after one second, then one every second.
        timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    if (isResume) {
                        recLen--;
                        app_guide_show.setText("skip" + recLen);
                        if (recLen == 0) {
                            timer.cancel();
                            app_guide_show.setVisibility(View.GONE);           //倒计时到0隐藏字体
                            // A stored guide_page of 0, the default when unset, sends the user to
                            // the guide pages; GuidePagesAc stores 222 when skipped, so later
                            // launches go straight to MainActivity.
                            if (PreferencesUtil.getIntPreferences(GuideActivity.this, "guide_page", 0) == 0) {
                                Intent intent = new Intent();
                                intent.setClass(GuideActivity.this, GuidePagesAc.class);
                                startActivity(intent);
                                finish();
                                // Applied right after finish so the switch between screens uses
                                // fades.
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(GuideActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // The background image also registers this listener but has no case here, so tapping it
        // does nothing.
        switch (v.getId()) {
            case R.id.app_guide_show:
                timer.cancel();
                if (PreferencesUtil.getIntPreferences(GuideActivity.this, "guide_page", 0) == 0) {
                    Intent intent = new Intent();
                    intent.setClass(GuideActivity.this, GuidePagesAc.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        isResume = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing stops the count without cancelling the timer; onResume lets it continue from the
        // same value.
        isResume = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
