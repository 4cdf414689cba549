/*
 * Shows notices and subscriptions as two fragment tabs in a ViewPager joined to a sliding tab
 * strip. initData may rewrite the first title with a count before the adapter and tab strip are
 * set up, so that step must come first.
 */
package com.s4u.ui.activity.message;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.s4u.R;
import com.s4u.base.adapter.ViewpageFragmentAdapter;
import com.s4u.base.ui.BaseActivity;
import com.s4u.database.databean.MessageDetailEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息界面：通知（MessageFragment）和订阅专栏（SubscriptionMessageFragment）两个标签页。
 * extra "message_novice" 是首页带过来的新消息列表，非空时在通知标签上显示条数。
 */
public class SubscriptionAndMessageAc extends BaseActivity {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private SlidingTabLayout sliding_tab_layout;
    private ViewPager viewpager;
    /**
     * An instance array, so rewriting the first title affects only this screen.
     */
    private String[] mTitles = {"Notices", "Subscriptions"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_subscription_and_message;
    }

    @Override
    protected void initView() {
        toolbar = $findViewById(R.id.common_toolbar);
        common_toolbar_title_tv = $findViewById(R.id.common_toolbar_title_tv);
        sliding_tab_layout = $findViewById(R.id.sliding_tab_layout);
        viewpager = $findViewById(R.id.viewpager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        common_toolbar_title_tv.setText("Message");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // A missing or empty list keeps the plain title; three items give "Notices(3)".
        List<MessageDetailEntity> novice = (List<MessageDetailEntity>) getIntent().getSerializableExtra("message_novice");
        if (novice != null && !novice.isEmpty()) {
            // Must happen before setViewPager, which reads the tab titles.
            mTitles[0] = "Notices(" + novice.size() + ")";
        }
        // Fragment order must match mTitles: notices first, subscriptions second.
        fragments.add(MessageFragment.newInstance(""));
        fragments.add(SubscriptionMessageFragment.newInstance(""));
        viewpager.setAdapter(new ViewpageFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(mTitles)));
        sliding_tab_layout.setViewPager(viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The slide-out animation is applied only for the toolbar up arrow.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
