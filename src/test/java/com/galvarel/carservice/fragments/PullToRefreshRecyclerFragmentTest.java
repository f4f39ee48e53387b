/*
 * Hosts Rows, a recycler fragment whose onRefreshing answers synchronously according to the static
 * sFail flag: either three strings or an IOException. The test calls onRefreshBegin directly, so
 * no drag gesture is needed. It idles the main looper after each pull so the list and empty-view
 * updates run before they are checked. Both outcomes are checked on the same fragment, one after
 * the other.
 */
package com.galvarel.carservice.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.PtrFrameLayout;
import com.dorsario.component.views.CommonEmptyView;
import com.galvarel.carservice.R;
import com.galvarel.carservice.service.adapter.BaseRecyclerAdapter;
import com.galvarel.carservice.service.holder.BaseRecyclerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

/**
 * The recycler list base: a pull asks the subclass for data, which fills the list, and a failure
 * shows the empty view over it.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerFragmentTest {

    public static class Rows extends PullToRefreshRecyclerFragment<String, Rows.Row> {
        /**
         * Static and read when onRefreshing runs, so it must be set before each pull. It keeps its
         * value for later tests in the same JVM.
         */
        static boolean sFail;

        static class Row extends BaseRecyclerHolder<String> {
            Row(View v) {
                super(v);
            }

            @Override
            public void bind(String item) {
                ((TextView) itemView).setText(item);
            }
        }

        @Override
        protected BaseRecyclerAdapter<String, Row> createRecyclerAdapter(int headHeight) {
            // Creates a bare TextView for each row and does not use headHeight.
            return new BaseRecyclerAdapter<String, Row>() {
                @Override
                public Row onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new Row(new TextView(parent.getContext()));
                }
            };
        }

        @Override
        protected void onRefreshing() {
            if (sFail) {
                // Reports failure through the base class, which must then show the empty view.
                onRefreshFailure(new IOException("offline"));
            } else {
                onRefreshSuccess(Arrays.asList("a", "b", "c"));
            }
        }
    }

    @Test
    public void pullFillsTheListAndAFailureShowsTheEmptyView() {
        TitleBarFragmentActivity host = Robolectric.buildActivity(TitleBarFragmentActivity.class,
                TitleBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), "rows", null, Rows.class))
                .setup().get();
        Rows rows = (Rows) host.getFragment();
        FrameLayout root = (FrameLayout) rows.getView();
        // The empty view is taken as the root's last child, on top of the list; a later assertion
        // confirms it is a CommonEmptyView.
        View empty = root.getChildAt(root.getChildCount() - 1);

        Rows.sFail = false;
        // Calls the pull-to-refresh callback directly with the fragment's own refresh container.
        rows.onRefreshBegin((PtrFrameLayout) root.findViewById(R.id.ptr_refresh_container));
        // Runs the main looper's pending tasks so the adapter and empty-view changes are applied
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getRecyclerAdapter().getItemCount());
        // After a successful load, the empty view is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, empty.getVisibility());

        Rows.sFail = true;
        rows.onRefreshBegin((PtrFrameLayout) root.findViewById(R.id.ptr_refresh_container));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommonEmptyView.class, empty.getClass());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
