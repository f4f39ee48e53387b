/*
 * Checks the daily news list and the news page it opens by comparing what the RecyclerView shows
 * with the titles the back end returns for the same pages. standInTitles posts the list request
 * directly to TestBackend with a page size of 15. open starts DailyNewsActivity the way a caller
 * would and waits until rows are laid out. title reads a row's title from whichever of its three
 * layouts is visible. The list holds one header row before the news items, so list position i
 * matches back-end title i - 1.
 */
package com.galvarel.carservice.news;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.wallet.webkit.WebPages;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** The titles of the stand-in's page of 15, in its order. */
    private static List<String> standInTitles(int page) throws Exception {
        List<String> titles = new ArrayList<>();
        // Page number and page size are sent as JSON strings; each title under data.autoDaliyList
        // is collected in the server's order.
        for (JsonElement e : JsonParser.parseString(TestBackend.post("/api/chb/autodaliy/qryautodaliylist",
                "{\"pageNum\":\"" + page + "\",\"pageSize\":\"15\"}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("autoDaliyList")) {
            titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static DailyNewsActivity open() throws Exception {
        // As the home screen does.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start is given the home activity, and the intent it starts there is captured from the
        // shadow and used to build the real screen.
        DailyNewsActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        DailyNewsActivity activity = Robolectric.buildActivity(DailyNewsActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_list);
        // More than two laid-out children means the header and at least two news rows are present,
        // so the first page has arrived.
        TestBackend.waitFor(() -> list.getChildCount() > 2);
        return activity;
    }

    /** The title of a news row, whichever of its three layouts shows. */
    private static String title(View row) {
        int[][] layouts = {{R.id.view_normal_layout, R.id.view_normal_title}, {R.id.view_image_one_layout,
                R.id.view_image_one_title}, {R.id.view_image_multi_layout, R.id.view_image_multi_title}};
        for (int[] layout : layouts) {
            // The first visible layout wins; a row with none of the three visible fails the test.
            if (row.findViewById(layout[0]).getVisibility() == View.VISIBLE) {
                return ((TextView) row.findViewById(layout[1])).getText().toString();
            }
        }
        throw new AssertionError("no layout shows");
    }

    @Test
    public void showsTheNewsInOrderUnderATitleRowAndPagesOn() throws Exception {
        List<String> expected = standInTitles(1);
        expected.addAll(standInTitles(2));
        DailyNewsActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_list);
        // Before any scrolling the adapter holds the header plus the 15 items of page 1.
        assertEquals(1 + 15, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.web_news_today), ((TextView) list.getChildAt(0)).getText().toString());
        // Only children currently laid out are compared, so this covers as many rows as fit on
        // screen; child i maps to item i - 1 because of the header.
        for (int i = 1; i < list.getChildCount(); i++) {
            assertEquals(expected.get(i - 1), title(list.getChildAt(i)));
        }

        // Scrolling to the end loads page 2 below page 1.
        list.scrollBy(0, 100000);
        // The first scroll to the end must grow the adapter to the header plus both pages, 1 + 30
        // items.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1 + expected.size());
        // The second scroll and the idle lay out the new end of the list, so the last child must
        // show page 2's last title.
        list.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals(expected.get(expected.size() - 1), title(last));
    }

    @Test
    public void aTappedItemOpensItsPage() throws Exception {
        DailyNewsActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_list);
        String title = title(list.getChildAt(1));
        list.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Tapping row 1 starts DailyPageActivity; its title bar and web view are built from that
        // intent.
        assertEquals(DailyPageActivity.class.getName(), intent.getComponent().getClassName());
        TitleBarFragmentActivity page = Robolectric.buildActivity(DailyPageActivity.class, intent).setup().get();
        assertEquals(title, page.getTitleBar().getTitle());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The article URL is served by TestBackend under /news/, and its body carries the tapped
        // title inside an h3.
        assertTrue(url, url.startsWith(TestBackend.start() + "/news/"));
        assertTrue(WebPages.get(url).contains("<h3>" + title + "</h3>"));
    }
}
