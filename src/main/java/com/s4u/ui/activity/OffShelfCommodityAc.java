/*
 * Screen with a toolbar and a single back control. Both the back text and the toolbar's up arrow
 * simply close it, and it reads no intent data.
 */
package com.s4u.ui.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.s4u.R;
import com.s4u.base.ui.BaseActivity;

/**
 * 商品已下架：浏览记录、收藏、心愿单里下架的商品打开此页（不带参数）。
 */
public class OffShelfCommodityAc extends BaseActivity {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private TextView tv_off_shelf_back;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_off_shelf_commodity;
    }

    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        tv_off_shelf_back = $findViewById(R.id.tv_off_shelf_back);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which makes the toolbar the action bar these calls
        // configure; the built-in title is hidden because common_toolbar_title_tv shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText(getResources().getString(R.string.off_shelf));
        tv_off_shelf_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; it finishes this screen instead of
        // navigating to a parent, and any other item goes to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
