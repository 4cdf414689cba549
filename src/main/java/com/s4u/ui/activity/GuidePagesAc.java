/*
 * Shows a three-page introductory banner with a circle indicator, plus a skip button that records
 * the guide as seen and opens the main screen. The three banner items are empty
 * TbCommodityPicEntity objects, so what each page shows is left to GuideImageAdapter.
 */
package com.s4u.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.TbCommodityPicEntity;
import com.s4u.ui.fragment.adapter.GuideImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesAc extends BaseActivity {

    private CircleIndicator indicator;
    private Button btn_skip;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_guide_pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        Banner banner = findViewById(R.id.banner);
        btn_skip = findViewById(R.id.btn_skip);
        indicator = findViewById(R.id.indicator);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 0 makes GuideActivity route to MainActivity on later
                // launches; 222 is what gets stored here.
                PreferencesUtil.setPreferences(GuidePagesAc.this,"guide_page",222);
                Intent intent = new Intent();
                startActivity(intent.setClass(GuidePagesAc.this, MainActivity.class));
            }
        });

        // Uses the indicator view from this layout; the false argument keeps it where the layout
        // places it rather than inside the banner.
        banner.setIndicator(indicator, false);

        List<TbCommodityPicEntity> images = new ArrayList<>();
        // Three placeholder entries make three pages, and so three indicator dots.
        images.add(new TbCommodityPicEntity());
        images.add(new TbCommodityPicEntity());
        images.add(new TbCommodityPicEntity());
        //设置适配器
        banner.setAdapter(new GuideImageAdapter(images, this));
        banner.setIndicatorSelectedColorRes(R.color.red_banner);
        banner.setIndicatorNormalColorRes(R.color.gray_banner);
        banner.setIndicatorPageChange();
        // All three callbacks are empty, so page changes trigger nothing beyond the indicator's
        // own update.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
