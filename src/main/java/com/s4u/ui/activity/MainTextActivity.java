/*
 * Status-bar demo screen: it colours the status bar, then lets a seek bar from 0 to 255 set the
 * translucent status bar alpha over mViewNeedOffset while showing the value in a text view.
 * Tapping that text view sets the alpha back to 0.
 */
package com.s4u.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.s4u.R;
import com.s4u.base.ui.StatusBarUtil;

public class MainTextActivity extends Activity {

    private SeekBar mSbChangeAlpha;
    private TextView mTvStatusAlpha;
    private int mAlpha = 0;
    private View mViewNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        setContentView(R.layout.activity_main_text);
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        mTvStatusAlpha = (TextView) findViewById(R.id.tv_status_alpha);
        mSbChangeAlpha = (SeekBar) findViewById(R.id.sb_change_alpha);

        mTvStatusAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatusBarUtil.setTranslucentForImageView(MainTextActivity.this, 0, mViewNeedOffset);
            }
        });

        // The bar's range 0 to 255 matches the alpha range passed to setTranslucentForImageView.
        mSbChangeAlpha.setMax(255);
        mSbChangeAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change, from the user or from code, reapplies the translucent
                // status bar with that alpha.
                mAlpha = progress;
                Log.d("TAG", "onProgressChanged----" + mAlpha);
                StatusBarUtil.setTranslucentForImageView(MainTextActivity.this, mAlpha, mViewNeedOffset);
                mTvStatusAlpha.setText(String.valueOf(mAlpha));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Setting progress to 112 fires onProgressChanged, which applies alpha 112 and shows
        // "112".
        mSbChangeAlpha.setProgress(112);
        // This runs after that listener call, so the last alpha applied during onCreate is 0.
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }
}
