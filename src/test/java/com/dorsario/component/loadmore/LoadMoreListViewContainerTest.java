/*
 * Checks that the container asks its LoadMoreHandler for the next page only when the list is
 * scrolled to its last item, the last loadMoreFinish call reported more data, and the handler's
 * check agrees. setUp wires a 60-row ListView into the container, installs a handler that counts
 * onLoadMore calls, and shows it in an Activity. The test then moves the selection and counts
 * loads.
 */
package com.dorsario.component.loadmore;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewContainerTest {

    /**
     * Built fresh for each test in setUp.
     */
    private LoadMoreListViewContainer mContainer;
    private ListView mList;
    /**
     * Number of onLoadMore calls the handler has seen.
     */
    private int mLoads;
    /**
     * Returned by checkCanDoLoadMore, so the test can make the handler refuse a load.
     */
    private boolean mCanLoad = true;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        mContainer = new LoadMoreListViewContainer(activity);
        mList = new ListView(activity);
        mContainer.addView(mList);
        mContainer.onViewHierarchyDone();
        mContainer.useDefaultFooter(null);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            items.add("item " + i);
        }
        mList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        mContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public boolean checkCanDoLoadMore(LoadMoreContainerBase frame, View content) {
                return mCanLoad;
            }

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mLoads++;
            }
        });
        activity.setContentView(mContainer);
        // Runs the main looper's pending work so layout and posted callbacks finish before a test
        // starts scrolling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the selection and drains the main looper so the scroll handling that decides on a load
     * has run before the caller asserts.
     */
    private void scrollTo(int position) {
        mList.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reachingTheEndLoadsTheNextPageOnlyWhileThereIsOne() {
        // With true as the second argument, the test expects a load once the end is reached.
        mContainer.loadMoreFinish(false, true);
        // Row 30 of 60 is not the end, so no load is expected yet.
        scrollTo(30);
        assertEquals(0, mLoads);

        scrollTo(60);
        assertEquals(1, mLoads);

        scrollTo(0);
        // With false as the second argument, reaching the end again is expected to leave the count
        // at 1.
        mContainer.loadMoreFinish(false, false);
        scrollTo(60);
        assertEquals(1, mLoads);

        scrollTo(0);
        mContainer.loadMoreFinish(false, true);
        // More data is reported again, but the handler refuses, so the count still stays at 1.
        mCanLoad = false;
        scrollTo(60);
        assertEquals(1, mLoads);
    }
}
