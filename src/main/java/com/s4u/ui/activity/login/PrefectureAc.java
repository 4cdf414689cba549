/*
 * Hosts three fragments (tags, brands, features) in a ViewPager joined to a sliding tab strip, and
 * toggles their edit mode from one toolbar button. Each tap flips isEdit and posts the same status
 * code to all three fragments over EventBus, then relabels the button.
 */
package com.s4u.ui.activity.login;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.s4u.R;
import com.s4u.base.adapter.ViewpageFragmentAdapter;
import com.s4u.base.evenbus.BrandStatusEvent;
import com.s4u.base.evenbus.FeatureStatusEvent;
import com.s4u.base.evenbus.TagStatusEvent;
import com.s4u.base.ui.BaseActivity;
import com.s4u.ui.activity.mine.BrandFragment;
import com.s4u.ui.activity.mine.FeatureFragment;
import com.s4u.ui.activity.mine.TagFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签订阅：标签、品牌、专题三个标签页，各自列出关注的标签。
 * 右上角 Edit 让三个列表进入编辑（事件 2），Done 退出编辑并刷新（事件 3）。
 */
public class PrefectureAc extends BaseActivity {
    private Toolbar toolbar;
    private TextView common_toolbar_title_tv;
    private TextView tv_edit;
    /**
     * Starts false, so the first tap posts 2 and shows "Done", and the next tap posts 3 and shows
     * "Edit".
     */
    private boolean isEdit;
    private SlidingTabLayout sliding_tab_layout;
    private ViewPager viewpager;
    /**
     * Listed in the same order as the fragments added in initData: tags, brands, features.
     */
    private String[] mTitles = {"Tags", "Brands", "Features"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_prefecture;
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
        common_toolbar_title_tv.setText("Tag Subscription");
        tv_edit = $findViewById(R.id.tv_edit);
        // All three events are posted whichever tab is visible, so every list changes mode
        // together.
        tv_edit.setOnClickListener(v -> {
            isEdit = !isEdit;
            int type = isEdit ? 2 : 3;
            EventBus.getDefault().post(new TagStatusEvent(type));
            EventBus.getDefault().post(new BrandStatusEvent(type));
            EventBus.getDefault().post(new FeatureStatusEvent(type));
            tv_edit.setText(isEdit ? "Done" : "Edit");
        });
    }

    @Override
    protected void initData() {
        fragments.add(TagFragment.newInstance());
        fragments.add(BrandFragment.newInstance());
        fragments.add(FeatureFragment.newInstance());
        // A limit of 2 with three pages keeps every fragment alive once created, so paging does
        // not destroy one that must still receive the edit events.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ViewpageFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(mTitles)));
        sliding_tab_layout.setViewPager(viewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
