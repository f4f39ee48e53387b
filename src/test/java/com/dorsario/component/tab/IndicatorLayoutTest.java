/*
 * Builds an IndicatorLayout from an attribute set with three plain child views and a 300 px wide
 * layout, then clicks the children and records the CallBack calls. The test expects the first tab
 * to start selected, so a click on another child reports a change and a click on the current one
 * reports a reselect.
 */
package com.dorsario.component.tab;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorLayoutTest {

    @Test
    public void clickOnAChildChangesOrReselectsTheTab() {
        Context context = RuntimeEnvironment.getApplication();
        // Indicator height and color come from attributes, as in XML.
        IndicatorLayout layout = new IndicatorLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicatorHeight, "3")
                .addAttribute(R.attr.indicatorColor, "#ff0000ff")
                .build());
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context));
        }
        // Gives the three children room, 100 px each, so the layout has sizes to work with.
        layout.layout(0, 0, 300, 40);
        final List<String> calls = new ArrayList<>();
        layout.setCallBack(new IndicatorLayout.CallBack() {
            @Override
            public void onTabChanged(int fromIndex, int toIndex) {
                calls.add(fromIndex + ">" + toIndex);
            }

            @Override
            public void onTabReSelected(int index) {
                calls.add("again " + index);
            }
        });

        // From tab 0, the first click reports 0>2, the repeat reports a reselect of 2, and the
        // last click reports 2>0.
        layout.getChildAt(2).performClick();
        layout.getChildAt(2).performClick();
        layout.getChildAt(0).performClick();

        assertEquals("[0>2, again 2, 2>0]", calls.toString());
    }
}
