package com.dorsario.component.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter with one page per TabInfo; each page's fragment, new or restored by the
 * FragmentManager, is stored back into its TabInfo.
 */
public class TabIndicatorAdapter extends FragmentPagerAdapter {

    private final ArrayList<TabInfo> mTabs;

    public TabIndicatorAdapter(FragmentManager fm, ArrayList<TabInfo> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when no fragment exists yet for this page.
        return mTabs.get(position).createFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After recreation the FragmentManager returns the existing fragment without calling
        // getItem. Storing it here keeps TabInfo pointing at the live fragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mTabs.get(position).fragment = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }
}
