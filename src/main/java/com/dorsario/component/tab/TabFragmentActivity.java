/*
 * Hosts a set of tabs as fragments in a swipeable pager with a title indicator, and tells each tab
 * fragment when it is shown, hidden or scrolled, or asked to handle Back. A subclass fills mTabs
 * in onPrepareTabInfoData during onCreate. initViews then builds the adapter, pager and indicator,
 * and in a task posted to the pager it gives the starting tab onScrollIn and sends the optional
 * init message. After that, onPageSelected keeps mCurrentTab and mLastTab in step, and Back goes
 * to the current tab's fragment before the activity finishes.
 */
package com.dorsario.component.tab;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.dorsario.baselib.utils.LibConfigs;
import com.dorsario.component.R;
import com.dorsario.component.base.BaseFragmentActivity;
import com.dorsario.component.utils.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class TabFragmentActivity extends BaseFragmentActivity
        implements ViewPager.OnPageChangeListener, TitleIndicator.OnClickTabListener {

    public TitleIndicator getIndicator() {
        return mIndicator;
    }

    protected TitleIndicator mIndicator;

    protected AppViewPager mPager;

    /**
     * Index into mTabs of the tab shown now; set from onPrepareTabInfoData, then the intent, then
     * each onPageSelected.
     */
    private int mCurrentTab = 0;

    /**
     * Index of the tab that last got onScrollIn; it stays -1 until the posted start-up task runs,
     * which keeps onPageSelected from sending onScrollOut to a tab that was never shown.
     */
    protected int mLastTab = -1;

    private static final String TAG = "TabFragmentActivity";

    /**
     * Read once when the class loads, so later changes to the library setting do not toggle the
     * size log in initViews.
     */
    private static final boolean DEBUG = LibConfigs.isDebugLog();

    /**
     * Shared with the adapter and indicator built in initViews; its order sets the pager
     * positions, and onDestroy clears and nulls it.
     */
    protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    protected TabIndicatorAdapter myAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up R.id.pager and
        // R.id.pagerindicator in it.
        setContentView(getMainViewResId());
        initViews();

        // Runs after the indicator is set up, so a subclass overriding this hook can resize it.
        enlargeIndicator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabs.clear();
        // Because mTabs is nulled here, the task posted in initViews and getTabById both check it
        // for null.
        mTabs = null;
        myAdapter = null;
        mPager = null;
        mIndicator = null;
    }

    public final void initViews() {

        mCurrentTab = onPrepareTabInfoData(mTabs);

        final Intent i = getIntent();
        if (i != null) {
            // A Constants.EXTRA_TAB extra overrides the default; only values at or past the tab
            // count fall back to 0, so with 3 tabs an extra of 5 opens tab 0.
            mCurrentTab = i.getIntExtra(Constants.EXTRA_TAB, mCurrentTab);
            if (mCurrentTab >= mTabs.size()) {
                mCurrentTab = 0;
            }
        }

        if (DEBUG)
            Log.d(TAG, "mTabs.size() == " + mTabs.size() + ", cur: " + mCurrentTab);

        // create adapter
        myAdapter = new TabIndicatorAdapter(getSupportFragmentManager(), mTabs);

        mPager = (AppViewPager) findViewById(R.id.pager);
        mPager.setAdapter(myAdapter);
        // A limit equal to the tab count keeps every tab's page once it is created, instead of
        // letting the pager drop far-away pages.
        mPager.setOffscreenPageLimit(mTabs.size());
        mIndicator = (TitleIndicator) findViewById(R.id.pagerindicator);
        mIndicator.init(mCurrentTab, mTabs, mPager);
        mIndicator.setOnClickTabListener(this);
        mIndicator.setSmoothScroll(false);
        mPager.addOnPageChangeListener(this);
        // Selects the start tab without animation; the page-change listener is already registered
        // at this point.
        mPager.setCurrentItem(mCurrentTab, false);

        final Message msg = getInitMessage();
        // Deferred to the pager's message queue so that the tab fragments exist before the first
        // tab is told it scrolled in.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                // The lookup is by pager position, the same index onPageSelected uses.
                TabInfo ti = (mTabs != null && mCurrentTab >= 0 && mCurrentTab < mTabs.size())
                        ? mTabs.get(mCurrentTab) : null;
                // Recording the start tab here means a later onPageSelected for the same position
                // does not repeat onScrollIn.
                mLastTab = mCurrentTab;
                if (ti != null && ti.getFragment() != null
                        && ti.getFragment() instanceof TabFragmentInterface) {
                    ((TabFragmentInterface) ti.getFragment()).onScrollIn(ti.isFirstLoad());
                    ti.setFirstLoad(false);
                }
                if (msg != null) {
                    // Sent only after the start tab's onScrollIn, so its handler can rely on that
                    // call having happened.
                    msg.sendToTarget();
                }
            }
        });
    }

    protected void enlargeIndicator() {
    }

    public void addTabInfo(TabInfo ti) {
        mTabs.add(ti);
        // Needs myAdapter, so call it only between initViews and onDestroy.
        myAdapter.notifyDataSetChanged();
    }

    public void addTabInfos(ArrayList<TabInfo> tis) {
        mTabs.addAll(tis);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Must add every tab to tabs and return the index to open by default; it runs before the pager
     * and adapter exist.
     */
    protected abstract int onPrepareTabInfoData(ArrayList<TabInfo> tabs);

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every tab fragment that implements TabFragmentInterface gets onScrolled on each scroll
        // step, not just the pages in view.
        for (int idx = 0; idx < mTabs.size(); ++idx) {
            TabInfo info = mTabs.get(idx);
            if (info.getFragment() != null && info.getFragment() instanceof TabFragmentInterface) {
                ((TabFragmentInterface) info.getFragment()).onScrolled();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        // The old tab gets onScrollOut before the new one gets onScrollIn; the range test skips
        // this while mLastTab is still -1.
        if (mLastTab != mCurrentTab && mLastTab >= 0 && mLastTab < mTabs.size()) {
            TabInfo info = mTabs.get(mLastTab);

            if (info.getFragment() != null
                    && (info.getFragment() instanceof TabFragmentInterface)) {
                ((TabFragmentInterface) info.getFragment()).onScrollOut();
            }
        }
        if (mCurrentTab != mLastTab) {

            TabInfo info = mTabs.get(mCurrentTab);
            if (info.getFragment() != null
                    && (info.getFragment() instanceof TabFragmentInterface)) {
                ((TabFragmentInterface) info.getFragment()).onScrollIn(info.isFirstLoad());
                // firstLoad is passed and then cleared, so each fragment sees true only on its
                // first showing; going from tab 0 to 2 and back gives tab 2 true, then tab 0
                // false.
                info.setFirstLoad(false);
            }
        }
        mLastTab = mCurrentTab;
    }

    /**
     * Linear search by tab id, not position; returns null if no tab matches or after onDestroy has
     * nulled mTabs.
     */
    protected TabInfo getTabById(int tabId) {
        if (mTabs != null) {

            int num = mTabs.size();
            TabInfo info = null;

            for (int i = 0; i < num; ++i) {
                info = mTabs.get(i);
                if (info.getId() == tabId) {
                    return info;
                }
            }
            return null;
        }
        return null;
    }

    protected Fragment getFragmentById(int tabId) {
        TabInfo info = getTabById(tabId);
        if (info != null) {
            return info.getFragment();
        } else {
            return null;
        }
    }

    @Override
    public void onClickTab(int position) {

    }

    /**
     * Maps a tab id to its pager position; the loop does not stop at a match, so with duplicate
     * ids the last one is selected.
     */
    public void navigate(int tabId) {
        int num = mTabs.size();
        for (int i = 0; i < num; ++i) {
            if (mTabs.get(i).getId() == tabId) {
                mPager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * Returns true only if the current tab's fragment implements TabFragmentInterface and reports
     * Back as consumed.
     */
    protected boolean callBackStack() {
        TabInfo info = mTabs.get(mCurrentTab);
        if (info.getFragment() != null && (info.getFragment() instanceof TabFragmentInterface)) {
            return ((TabFragmentInterface) info.getFragment()).onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        boolean callbackres = callBackStack();

        if (!callbackres) {
            // finish is called directly instead of the default Back handling.
            this.finish();
        }
    }

    protected Message getInitMessage() {
        return null;
    }

    @Override
    protected int getMainViewResId() {
        return R.layout.activity_tab_fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass has saved the state.
        invokeFragmentManagerNoteStateNotSaved();
    }

    public static final String EXTRA_QUIT = "extra.quit";

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * invokes the "noteStateNotSaved" method of the activity's FragmentManager via reflection.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            Class<?> cls = getClass();
            // Walks up to the class whose simple name is Activity, because getDeclaredField only
            // sees fields of that exact class; if none is found, getSuperclass yields null and the
            // resulting exception is caught and logged below.
            do {
                cls = cls.getSuperclass();
            } while (!"Activity".equals(cls.getSimpleName()));
            Field fragmentMgrField = cls.getDeclaredField("mFragments");
            fragmentMgrField.setAccessible(true);

            Object fragmentMgr = fragmentMgrField.get(this);
            cls = fragmentMgr.getClass();

            // getDeclaredMethod looks only in the manager's runtime class, so a method declared in
            // one of its superclasses raises NoSuchMethodException, which the catch logs.
            Method noteStateNotSavedMethod = cls.getDeclaredMethod("noteStateNotSaved");
            noteStateNotSavedMethod.invoke(fragmentMgr);
            Log.d(TAG, "Successful call for noteStateNotSaved!!!");
        } catch (Exception ex) {
            Log.e(TAG, "Exception on worka FM.noteStateNotSaved", ex);
        }
    }
}
