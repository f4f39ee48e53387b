/*
 * Checks the banner's paging. It shows three images in an endless pager whose index maps back to
 * the real item modulo three, reports clicks with the real position and item, and autoplays one
 * page per interval. The banner gets a fixed 300×150 size as the activity's content so that its
 * pager lays out pages. Time is advanced on Robolectric's main looper, so autoplay steps are
 * counted exactly.
 */
package com.galvarel.carservice.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OmnipotentBannerTest {

    /**
     * Each banner returns its URL both as the image and as the data.
     */
    private static OmnipotentBanner.Banner<String> banner(String url) {
        return new OmnipotentBanner.Banner<String>() {
            @Override
            public String imageUrl() {
                return url;
            }

            @Override
            public String getData() {
                return url;
            }
        };
    }

    /** The page the pager shows now: the one it has scrolled to. */
    private static View shownPage(ViewPager pager) {
        // A page is shown when its left edge equals the pager's scroll offset; with 300-pixel
        // pages and scrollX 600, for example, that is the child at left 600.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Thrown when no child lines up with the scroll offset.
        throw new AssertionError("no page shown");
    }

    @Test
    public void bannerPagesRoundItsImagesAndReportsTheRealPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OmnipotentBanner<String> omnipotentBanner = new OmnipotentBanner<>(activity);
        activity.setContentView(omnipotentBanner, new ViewGroup.LayoutParams(300, 150));
        List<OmnipotentBanner.Banner<String>> banners = new ArrayList<>();
        for (String url : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            banners.add(banner(url));
        }
        List<Integer> clicked = new ArrayList<>();
        // interval(1000) sets one autoplay step per 1000 ms; the click handler also checks that
        // the item it receives is the banner at that real position.
        omnipotentBanner.banner(banners).interval(1000).onPageClick((position, item) -> {
            clicked.add(position);
            assertSame(banners.get(position), item);
        });
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) omnipotentBanner.findViewById(R.id.banner_pager);
        // It starts amid the endless pages, on the first image.
        assertEquals(0, pager.getCurrentItem() % 3);
        shownPage(pager).performClick();
        // Clicking the shown page reports the real position 0, not the large pager index.
        assertEquals("[0]", clicked.toString());

        omnipotentBanner.startAutoPlay();
        // 2100 ms covers two 1000 ms steps, so index mod 3 goes 0 → 1 → 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(2, pager.getCurrentItem() % 3);
        // One more step wraps past the last image: (2 + 1) mod 3 = 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, pager.getCurrentItem() % 3);
    }
}
