/*
 * Hosts the Cards and Coupons tabs. InitView creates a new CartChildFragment and
 * CouponChildFragment, builds one tab entity per title and hands both lists to the tab layout,
 * which shows the fragments in frame_layout_cart. Selecting a tab renames the toolbar, and
 * selecting Coupons also posts a RefreshCouponEvent. The search and add buttons open their screens
 * only when the "is_login" preference is true, and otherwise open the login screen.
 */
package com.s4u.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.s4u.R;
import com.s4u.base.evenbus.RefreshCouponEvent;
import com.s4u.base.ui.BaseFragment;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.databean.TabEntity;
import com.s4u.ui.activity.LogOrRegisterActivity;
import com.s4u.ui.activity.card.AddNewCardAc;
import com.s4u.ui.activity.card.CardListAc;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartFragment extends BaseFragment implements View.OnClickListener {
    private static CartFragment cartFragment;
    private CommonTabLayout tl_segment_tab_layout;
    private ImageButton ib_search_cart, ib_add_new_cart;
    private TextView common_toolbar_title_tv;

    /**
     * The titles and both icon arrays are read by the same index in InitView, so each icon array
     * needs at least as many entries as mTitles.
     */
    private String[] mTitles = {"Cards", "Coupons"};
    private final int[] mIconSelectIds = {
            R.mipmap.wish_r_icon, R.mipmap.new_cart_w};
    private final int[] mIconUnselectIds = {
            R.mipmap.wish_w_icon, R.mipmap.new_cart_r};
    private List<Fragment> fragments;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Each call creates a new CartFragment.
     */
    public static CartFragment newInstance() {
        CartFragment cartFragment = new CartFragment();
        return cartFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void InitView(View mRootView) {
        super.InitView(mRootView);
        fragments = new ArrayList<>();
        fragments.add(CartChildFragment.newInstance());
        fragments.add(CouponChildFragment.newInstance());

        // Cleared first because mTabEntities is a field kept across InitView calls. Without the
        // clear, a second call would add every tab again.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i],
                    mIconUnselectIds[i]));
        }

        tl_segment_tab_layout = mRootView.findViewById(R.id.tl_segment_tab_layout);
        // The cast holds because fragments is always the ArrayList created at the start of
        // InitView.
        tl_segment_tab_layout.setTabData(mTabEntities, getActivity(), R.id.frame_layout_cart, (ArrayList<Fragment>) fragments);
        ib_search_cart = mRootView.findViewById(R.id.ib_search_cart);
        ib_add_new_cart = mRootView.findViewById(R.id.ib_add_new_cart);
        common_toolbar_title_tv = mRootView.findViewById(R.id.common_toolbar_title_tv);

        ib_search_cart.setOnClickListener(this);
        ib_add_new_cart.setOnClickListener(this);

        tl_segment_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        common_toolbar_title_tv.setText("Cards");
                        break;
                    case 1:
                        common_toolbar_title_tv.setText("Coupons");
                        // Every switch to Coupons posts RefreshCouponEvent(1) on the default
                        // EventBus. Tapping the already selected tab does nothing, since
                        // onTabReselect is empty.
                        EventBus.getDefault().post(new RefreshCouponEvent(1));
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_search_cart:
                // Login state is the "is_login" boolean preference, false when absent. Logged-out
                // users get the login screen sliding up from the bottom instead.
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    startActivity(new Intent().setClass(getActivity(), CardListAc.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
            case R.id.ib_add_new_cart:
                if (PreferencesUtil.getBooleanPreferences(getActivity(), "is_login", false)) {
                    // Opens AddNewCardAc with no extras, unlike the hot-card tap in
                    // CartChildFragment, which passes a card and type 2.
                    startActivity(new Intent().setClass(getActivity(), AddNewCardAc.class));
                } else {
                    startActivity(new Intent().setClass(getActivity(), LogOrRegisterActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                }
                break;
        }
    }
}
