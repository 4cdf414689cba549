/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles, filled by a
 * constructor or appended later through SetData. Each page position indexes both lists, and a
 * title falls back to the superclass default when none exists for that position. Whenever the
 * pager reports a primary item, the adapter stores that fragment in the public currentFragment
 * field and passes the position to an optional listener before FragmentPagerAdapter runs its own
 * handling.
 */
package com.s4u.base.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpageFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager mfragmentManager;
    private List<Fragment> mlist;
    private List<String> TabLst;
    public Fragment currentFragment;

    public ViewpageFragmentAdapter(FragmentManager fm) {
        super(fm);
        InitData();
    }

    public ViewpageFragmentAdapter(FragmentManager fm, List<Fragment> lstFragment) {
        super(fm);
        InitData();
        mlist.addAll(lstFragment);
    }

    public ViewpageFragmentAdapter(FragmentManager fm, List<Fragment> lstFragment, List<String> lstHeader) {
        super(fm);
        InitData();
        TabLst.addAll(lstHeader);
        mlist.addAll(lstFragment);
    }

    /**
     * Every constructor calls this before adding anything, so both lists are never null and start
     * empty.
     */
    private void InitData() {
        TabLst = new ArrayList<>();
        mlist = new ArrayList<>();
    }

    /**
     * Appends rather than replaces: calling it twice with two fragments each gives getCount 4.
     * notifyDataSetChanged makes the pager query the count and items again.
     */
    public void SetData(List<Fragment> lstFragment, List<String> lstHeader) {
        TabLst.addAll(lstHeader);
        mlist.addAll(lstFragment);
        notifyDataSetChanged();
    }

    private OnFragmentChangedListener onFragmentChangedListener;

    public interface OnFragmentChangedListener {
        void onFragmentChanged(int position);
    }

    public void setOnFragmentChangedListener(OnFragmentChangedListener onFragmentChangedListener) {
        this.onFragmentChangedListener = onFragmentChangedListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because the pager passes back the objects that getItem returned for each
        // position.
        currentFragment = (Fragment) object;
        // 如果设置了listener
        if (onFragmentChangedListener != null) {
            onFragmentChangedListener.onFragmentChanged(position);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    public int getCount() {
        return mlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are optional: an empty header list, or a shorter one such as 2 headers for 3
        // fragments, makes position 2 use the superclass title, which is null by default.
        if (TabLst.size() == 0 || position >= TabLst.size())
            return super.getPageTitle(position);
        else
            return TabLst.get(position);
    }

}
