/*
 * Runs a TabFragmentActivity subclass with three tabs whose fragments log their callbacks, and
 * checks the starting tab, tab switches and back handling. onPrepareTabInfoData supplies the tabs.
 * The Intent's EXTRA_TAB, if present, picks the first tab. Clicks on the title indicator or
 * navigate() switch tabs, and each switch reports onScrollOut to the old fragment and onScrollIn
 * to the new one. onBackPressed asks the current fragment first and finishes the activity only
 * when the fragment does not consume it.
 */
package com.dorsario.component.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsario.component.R;
import com.dorsario.component.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentActivityTest {

    /**
     * Public and static, so Robolectric can build it as an Activity.
     */
    public static class ThreeTabsActivity extends TabFragmentActivity {
        @Override
        protected int onPrepareTabInfoData(ArrayList<TabInfo> tabs) {
            // ids equal positions, as the app's tab screen gives them
            tabs.add(new TabInfo(0, "one", 0, EventsFragment.class));
            tabs.add(new TabInfo(1, "two", 0, EventsFragment.class));
            tabs.add(new TabInfo(2, "three", 0, EventsFragment.class));
            // Tab 0 is used when the Intent has no EXTRA_TAB, as the second test shows.
            return 0;
        }
    }

    /**
     * Public and static so the fragment manager can instantiate it. It records each callback it
     * receives in order.
     */
    public static class EventsFragment extends Fragment implements TabFragmentInterface {
        final List<String> events = new ArrayList<>();
        /**
         * Decides what onBackPressed returns, so a test can make the fragment swallow back.
         */
        boolean consumeBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare view is enough, since only the callbacks are checked.
            return new View(getContext());
        }

        @Override
        public boolean onBackPressed() {
            events.add("back");
            return consumeBack;
        }

        @Override
        public void onScrollIn(boolean firstview) {
            events.add("in " + firstview);
        }

        @Override
        public void onScrolled() {
        }

        @Override
        public void onScrollOut() {
            events.add("out");
        }
    }

    /**
     * Reads the fragment through the activity's mTabs list, so it is the same instance the pager
     * shows.
     */
    private static EventsFragment fragment(TabFragmentActivity activity, int position) {
        return (EventsFragment) activity.mTabs.get(position).getFragment();
    }

    @Test
    public void startsOnTheExtraTabAndSwitchesOnTitleClicks() {
        // Asks the activity to open on tab 1.
        Intent intent = new Intent().putExtra(Constants.EXTRA_TAB, 1);
        ThreeTabsActivity activity = Robolectric.buildActivity(ThreeTabsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getCurrentTab());
        // The first tab shown gets onScrollIn(true).
        assertEquals("[in true]", fragment(activity, 1).events.toString());

        TitleIndicator indicator = activity.getIndicator();
        assertEquals(3, indicator.getChildCount());
        // Clicking the third title switches the pager to tab 2.
        indicator.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.mPager.getCurrentItem());
        assertEquals(2, activity.getCurrentTab());
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(1).isSelected());
        // The old tab gets "out", and the new one gets onScrollIn(true) because it is shown for
        // the first time.
        assertEquals("[in true, out]", fragment(activity, 1).events.toString());
        assertEquals("[in true]", fragment(activity, 2).events.toString());

        // navigate switches without an idle, and tab 2 is still expected to get "out" at once.
        activity.navigate(0);
        assertEquals(0, activity.getCurrentTab());
        assertEquals("[in true, out]", fragment(activity, 2).events.toString());
    }

    @Test
    public void backGoesToTheCurrentTabFirst() {
        ThreeTabsActivity activity = Robolectric.buildActivity(ThreeTabsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getCurrentTab());

        // While the fragment consumes back, the activity must stay open.
        fragment(activity, 0).consumeBack = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        fragment(activity, 0).consumeBack = false;
        // Both presses reach the fragment, and only the unconsumed one finishes the activity.
        activity.onBackPressed();
        assertEquals("[in true, back, back]", fragment(activity, 0).events.toString());
        assertTrue(activity.isFinishing());
    }
}
