/*
 * Hosts two minimal list fragments, Plain and Sections, in a title-bar activity. Both fragments
 * answer every request by polling the shared static ANSWERS queue, so a test must queue one answer
 * for each request it expects, in order, before the fragment starts. loadMore records the page key
 * it gets in PAGE_KEYS and then serves the request through refresh. Because both collections are
 * static, they are shared by every test in the JVM. An answer left in the queue would be served to
 * the next fragment.
 */
package com.galvarel.carservice.fragments;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.adapter.SectionExpandableListAdapter;
import com.galvarel.carservice.bean.SectionBean;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.ptr.fragments.BaseListAdapter;
import com.dorsario.component.ptr.fragments.PageListDto;
import com.dorsario.component.ptr.fragments.PullToRefreshAdapter;
import com.dorsario.component.views.PinnedHeaderExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list bases (ListView, ExpandableListView with sections) paging in answers of a background
 * request, and their empty and error views. The SwipeListView base pages through TestListFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseListFragmentTest {

    /** The answers the next requests get, in turn. */
    static final Queue<Callable<PageListDto>> ANSWERS = new ArrayDeque<>();
    /**
     * Page keys passed to loadMore, in call order. The first test clears it for each fragment
     * type, so the assertion only sees that fragment's request.
     */
    static final ArrayList<String> PAGE_KEYS = new ArrayList<>();

    /**
     * Shows each string as a new, unrecycled TextView, which is enough for counting rows.
     */
    public static class Rows extends BaseListAdapter<String> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = new TextView(parent.getContext());
            v.setText(getItem(position));
            return v;
        }
    }

    public static class Plain extends PullToRefreshListFragment<String> {
        @Override
        protected PullToRefreshAdapter onCreateAdapter(Context context) {
            return new Rows();
        }

        @Override
        protected void refresh(int count) {
            // Takes one queued answer per request. The callable's page goes to onLoadSuccess, and
            // a thrown exception, like the offline answer below, goes to onLoadFailed.
            executeUITask(ANSWERS.poll(), this::onLoadSuccess, this::onLoadFailed);
        }

        @Override
        protected void loadMore(String pageKey, int pageIndex, int pageSize) {
            PAGE_KEYS.add(pageKey);
            // Serves the next page through refresh, so it also comes from the queue. The page size
            // is passed as the count, and this refresh ignores it.
            refresh(pageSize);
        }
    }

    public static class Sections extends PullToRefreshExpandListFragment<SectionBean<String>> {
        @Override
        protected PullToRefreshAdapter onCreateAdapter(Context context) {
            // Casts the fragment's list to PinnedHeaderExpandableListView. Group headers show
            // section names and child rows show the section's strings.
            return new SectionExpandableListAdapter<String>((PinnedHeaderExpandableListView) getListView(), context) {
                @Override
                protected View newHeader() {
                    return new TextView(getContext());
                }

                @Override
                protected void bindHeader(View header, int groupPosition) {
                    ((TextView) header).setText(mDatas.get(groupPosition).getName());
                }

                @Override
                protected View newView(ViewGroup parent) {
                    return new TextView(getContext());
                }

                @Override
                protected void bindView(View convertView, int groupPosition, int childPosition, boolean isLastChild) {
                    ((TextView) convertView).setText(getChild(groupPosition, childPosition));
                }
            };
        }

        @Override
        protected void refresh(int count) {
            executeUITask(ANSWERS.poll(), this::onLoadSuccess, this::onLoadFailed);
        }

        @Override
        protected void loadMore(String pageKey, int pageIndex, int pageSize) {
            PAGE_KEYS.add(pageKey);
            refresh(pageSize);
        }
    }

    /**
     * Copies the items into a resizable ArrayList rather than keeping Arrays.asList's fixed-size
     * view.
     */
    private static PageListDto<Object> page(String pageKey, Object... items) {
        PageListDto<Object> dto = new PageListDto<>();
        dto.pageKey = pageKey;
        dto.dataList = new ArrayList<>(Arrays.asList(items));
        return dto;
    }

    private static SectionBean<String> section(String name, String... items) {
        SectionBean<String> s = new SectionBean<>();
        s.name = name;
        s.items = new ArrayList<>(Arrays.asList(items));
        return s;
    }

    /** Starts the fragment in its host and lets the automatic first refresh run. */
    private static PullToRefreshBaseListFragment start(Class<? extends PullToRefreshBaseListFragment> type) throws Exception {
        // The Intent names the fragment class, and the host activity creates that fragment.
        TitleBarFragmentActivity activity = Robolectric.buildActivity(TitleBarFragmentActivity.class,
                TitleBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), "list", null, type)).setup().get();
        PullToRefreshBaseListFragment fragment = (PullToRefreshBaseListFragment) activity.getFragment();
        // Advances the main looper 300 ms so the fragment's delayed first refresh fires. It then
        // waits for the background answer to return the fragment to STATE_IDLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestBackend.waitFor(() -> fragment.getState() == PullToRefreshBaseListFragment.STATE_IDLE);
        return fragment;
    }

    /** Rows shown: list rows, or for the sectioned list sections and their items. */
    private static int rows(PullToRefreshBaseListFragment fragment) {
        AbsListView list = fragment.getListView();
        // An expandable list counts groups plus the children of expanded groups. Section A with a1
        // and a2 gives 1 + 2 = 3, and adding B with b1 gives 3 + 2 = 5.
        if (list instanceof ExpandableListView) {
            android.widget.ExpandableListAdapter a = ((ExpandableListView) list).getExpandableListAdapter();
            int n = a.getGroupCount();
            for (int g = 0; g < a.getGroupCount(); g++) {
                n += ((ExpandableListView) list).isGroupExpanded(g) ? a.getChildrenCount(g) : 0;
            }
            return n;
        }
        return adapter(fragment).getCount();
    }

    private static ListAdapter adapter(PullToRefreshBaseListFragment fragment) {
        ListAdapter a = (ListAdapter) fragment.getListView().getAdapter();
        // Unwraps a HeaderViewListAdapter so that header and footer views, such as a load-more
        // footer, are not counted as rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static boolean shows(PullToRefreshBaseListFragment fragment, int stateId) {
        // The empty view holds several state layouts, so both the container and the requested
        // layout inside it must be visible.
        return fragment.getEmptyView().getVisibility() == View.VISIBLE
                && fragment.getEmptyView().findViewById(stateId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstPageThenNextPage() throws Exception {
        Object[][] pages = {
                {page("p2", "a", "b"), page(null, "c")},
                {page("p2", section("A", "a1", "a2")), page(null, section("B", "b1"))}};
        Class<?>[] types = {Plain.class, Sections.class};
        // Expected rows before and after the second page. Plain goes from a, b to a, b, c (2, 3),
        // and Sections goes from 3 to 5 as counted in rows().
        int[][] counts = {{2, 3}, {3, 5}};
        for (int i = 0; i < types.length; i++) {
            PAGE_KEYS.clear();
            for (Object p : pages[i]) {
                // Each loop pass captures its own p, so the first start is served the first page
                // and loadMore is served the second.
                ANSWERS.add(() -> (PageListDto) p);
            }
            PullToRefreshBaseListFragment fragment = start((Class<? extends PullToRefreshBaseListFragment>) types[i]);
            assertEquals(types[i].getSimpleName(), counts[i][0], rows(fragment));

            // Loading more must pass the key from the first page ("p2") to loadMore, as the next
            // assertion checks.
            fragment.onLoadMore(fragment.getLoadMoreContainer());
            TestBackend.waitFor(() -> fragment.getState() == PullToRefreshBaseListFragment.STATE_IDLE);
            assertEquals(Arrays.asList("p2"), PAGE_KEYS);
            assertEquals(types[i].getSimpleName(), counts[i][1], rows(fragment));
            assertTrue(fragment.getEmptyView().getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void emptyAnswerShowsEmptyViewAndFailureShowsErrorView() throws Exception {
        for (Class<? extends PullToRefreshBaseListFragment> type : Arrays.asList(Plain.class, Sections.class)) {
            // A page with no items must show the empty layout, not an empty list.
            ANSWERS.add(() -> page(null));
            assertTrue(type.getSimpleName(), shows(start(type), R.id.empty_layout));

            // A throwing answer stands for a failed request, which must show the error view. Each
            // start uses exactly one queued answer.
            ANSWERS.add(() -> {
                throw new IOException("offline");
            });
            assertTrue(type.getSimpleName(), shows(start(type), R.id.empty_error_view));
        }
    }
}
