/*
 * Robolectric tests of BubbleLayout, built from an attribute set that keeps bubbles 10px to 60px
 * apart and fed by an adapter of plain Views, where position 0 is the centre bubble. Each test
 * measures and lays out the layout at a fixed square size, then reads the children's bounds. The
 * first test checks the spacing rules and the selection callbacks fired by clicks. The second
 * checks that a bubble with no valid place is still kept inside the bounds.
 */
package com.dorsario.component.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BubbleLayoutTest {

    /**
     * Treats both views as circles whose diameter is their width and returns the edge-to-edge
     * distance: centre distance minus the two radii. For example, centres 100px apart with widths
     * 60 and 100 give 100 - 80 = 20; a negative result means the bubbles overlap.
     */
    private static double gap(View a, View b) {
        double dx = (a.getLeft() + a.getRight()) / 2.0 - (b.getLeft() + b.getRight()) / 2.0;
        double dy = (a.getTop() + a.getBottom()) / 2.0 - (b.getTop() + b.getBottom()) / 2.0;
        return Math.sqrt(dx * dx + dy * dy) - (a.getWidth() + b.getWidth()) / 2.0;
    }

    /** Bubbles kept 10px to 60px apart: a centre one of centreSize, the others of 60px. */
    private static BubbleLayout layout(final int count, final int centreSize) {
        final Context context = RuntimeEnvironment.getApplication();
        BubbleLayout layout = new BubbleLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minDistance, "10px").addAttribute(R.attr.maxDistance, "60px").build());
        layout.setAdapter(new BubbleLayout.BubbleAdapter() {
            @Override
            public int getItemCount() {
                return count;
            }

            @Override
            public BubbleLayout.BubbleItem getBubbleItem(int position, ViewGroup parent) {
                BubbleLayout.BubbleItem item = new BubbleLayout.BubbleItem();
                View view = new View(context);
                int size = position == 0 ? centreSize : 60;
                view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                item.setView(view);
                item.setCenter(position == 0);
                return item;
            }
        });
        return layout;
    }

    @Test
    public void bubblesKeepTheirDistancesAndToggleSelection() {
        BubbleLayout layout = layout(6, 100);
        final List<String> changes = new ArrayList<>();
        layout.setOnItemSelectionChangeListener((position, selected) -> changes.add(position + " " + selected));

        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 600, 600);

        View center = layout.getChildAt(0);
        // The 100px centre bubble in a 600px area starts at (600 - 100) / 2 = 250, so it is
        // centred horizontally; only its left edge is checked.
        assertEquals(250, center.getLeft());
        for (int i = 1; i < 6; i++) {
            // Each outer bubble must be at least minDistance (10px) from every other bubble,
            // centre included, and its nearest neighbour must be strictly under maxDistance
            // (60px).
            double nearest = Double.MAX_VALUE;
            for (int j = 0; j < 6; j++) {
                if (j != i) {
                    double gap = gap(layout.getChildAt(i), layout.getChildAt(j));
                    assertTrue("bubble " + i + " too close to " + j, gap >= 10);
                    nearest = Math.min(nearest, gap);
                }
            }
            assertTrue("bubble " + i + " has no neighbour", nearest < 60);
        }

        // A second click on the same bubble reverses the first, so the listener receives position
        // 3 selected and then deselected, in that order.
        layout.getChildAt(3).performClick();
        layout.getChildAt(3).performClick();
        assertEquals("[3 true, 3 false]", changes.toString());
    }

    @Test
    public void bubblesThatCannotKeepTheirDistancesAreStillLaidOut() {
        // A 200px centre bubble with one 60px bubble, laid out in a 200px square.
        BubbleLayout layout = layout(2, 200);

        // The centre bubble fills the area, so no place keeps the other one 10px away from it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);

        // Only containment inside the 200px bounds is asserted, not any distance.
        View bubble = layout.getChildAt(1);
        assertTrue(bubble.getLeft() >= 0 && bubble.getRight() <= 200);
        assertTrue(bubble.getTop() >= 0 && bubble.getBottom() <= 200);
    }
}
