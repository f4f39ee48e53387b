package com.dorsario.component.tab;

import android.support.v4.app.Fragment;

/**
 * One tab of TabFragmentActivity: its id, title, icon and fragment class; the fragment is set by
 * TabIndicatorAdapter once the pager creates it.
 */
public class TabInfo {

    private final int id;
    private final String name;
    private final int icon;
    private final Class<? extends Fragment> fragmentClass;
    /** shows the tips dot on the tab title */
    public boolean hasTips;

    /**
     * Null until the pager has created this tab's page.
     */
    Fragment fragment;
    /**
     * Starts true and changes only through setFirstLoad.
     */
    private boolean firstLoad = true;

    public TabInfo(int id, String name, int icon, Class<? extends Fragment> fragmentClass) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Fragment getFragment() {
        return fragment;
    }

    Fragment createFragment() {
        try {
            // Needs a public no-argument constructor. Any failure is rethrown unchecked.
            return fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create tab fragment " + fragmentClass, e);
        }
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
