/*
 * Fills a CalendarView with the 31 days of May 2024, lays it out 700 px wide so each of the 7
 * columns is 100 px, and taps days by coordinates. The first test feeds taps into a
 * CalendarClickController and checks how a start and end are chosen, how a full day is refused and
 * how a third tap starts over. The second test turns range selection off and checks that each
 * tapped day reaches the item listener.
 */
package com.dorsario.component.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.dorsario.component.R;
import com.dorsario.component.utils.CalendarClickController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    // May 2024 (month 4, 0-based): the 1st is a Wednesday, the fourth column
    private static final int FIRST_DAY_OF_WEEK = 4;

    /**
     * One DateData per day, index = day - 1.
     */
    private final List<CalendarView.DateData> days = new ArrayList<>();
    private CalendarView view;

    @Before
    public void setUp() {
        for (int d = 1; d <= 31; d++) {
            CalendarView.DateData data = new CalendarView.DateData();
            // Month 4 is May, as the comment on FIRST_DAY_OF_WEEK says.
            data.setDate(2024, 4, d);
            days.add(data);
        }
        // Index 27 is May 28, the day marked full.
        days.get(27).mAlreadyFull = true;
        view = new CalendarView(RuntimeEnvironment.getApplication());
        // The 10 is the current day, so earlier days are not selectable.
        view.setDateInformation(days, 2024, 4, 10, FIRST_DAY_OF_WEEK);
        // Exact width 700 gives 100 px per column. With no height limit the view picks its own
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private void tapDay(int day) {
        // Days fill cells from the first-day column. Day 20 gives cell 19 + 3 = 22, so x = 1 * 100
        // + 50 = 150 and y = (3 + 1) * 100 + 50 = 450. The extra row is a header above the days.
        int cell = day - 1 + FIRST_DAY_OF_WEEK - 1;
        float x = cell % 7 * 100 + 50;
        float y = (cell / 7 + 1) * 100 + 50;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void clicksSetTheRangeThroughTheController() {
        CalendarClickController controller = new CalendarClickController();
        final int[] clicks = {0};
        controller.setOnClickListener(() -> clicks[0]++);
        view.setClickController(controller);
        // 31 days starting at cell 3 fill cells 3 to 33, five rows, plus the header row: 6 * 100 =
        // 600.
        assertEquals(600, view.getMeasuredHeight());

        tapDay(5); // before the current day
        assertTrue(controller.isNoneClicked());

        tapDay(20);
        // Day 20 became the start. An earlier second tap replaces the start instead of making a
        // range.
        tapDay(15); // earlier than the start: becomes the start
        assertEquals(15, controller.mFirstClickDate.mDayNumber);
        assertFalse(controller.isDoubleClicked());

        tapDay(25);
        assertTrue(controller.isDoubleClicked());
        assertEquals(25, controller.mSecondClickDate.mDayNumber);

        // The full day shows a toast and leaves the selection unchanged.
        tapDay(28); // full
        assertEquals(view.getResources().getString(R.string.no_station_today), ShadowToast.getTextOfLatestToast());
        tapDay(12); // a third day starts over
        assertEquals(12, controller.mFirstClickDate.mDayNumber);
        assertFalse(controller.isDoubleClicked());
        // Counted taps: 20, 15, 25 and 12. Day 5 and the full day 28 do not count.
        assertEquals(4, clicks[0]); // the full day does not count
        assertEquals(-200, controller.compare(controller.mFirstClickDate, 2024, 6));
    }

    @Test
    public void singleSelectionReportsTheDayToTheListener() {
        // canSelectRange false switches to one-day selection.
        view = new CalendarView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.canSelectRange, "false").build());
        // -1 as the current day lets day 1 be tapped.
        view.setDateInformation(days, 2024, 4, -1, FIRST_DAY_OF_WEEK);
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
        final List<Integer> picked = new ArrayList<>();
        view.setOnItemClickListener((v, dateData) -> picked.add(dateData.getDayNumber()));

        // Day 1 is cell 3 in the first row, and day 31 is cell 33 in the fifth.
        tapDay(1);
        tapDay(31);
        assertEquals("[1, 31]", picked.toString());
    }
}
