package com.galvarel.carservice;

import android.app.Activity;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestListFragmentTest {

    @Test
    public void showsItsListPagesOnAndRemovesARow() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TestListFragment.launch(caller);
        TitleBarFragmentActivity activity = Robolectric.buildActivity(TitleBarFragmentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TestListFragment fragment = (TestListFragment) activity.getFragment();
        ListView list = fragment.getListView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestBackend.waitFor(() -> rows.getCount() == 13);
        assertEquals("1111", rows.getItem(0));

        fragment.onLoadMore(fragment.getLoadMoreContainer());
        TestBackend.waitFor(() -> rows.getCount() == 14);
        assertEquals("2222", rows.getItem(13));

        rows.getView(13, null, list).findViewById(R.id.btn_remove).performClick();
        assertEquals(13, rows.getCount());
        assertEquals("1111", rows.getItem(12));
    }
}
