/*
 * Inflates a layout through ViewUtils.getMeasuredViewSize and checks that the width and height it
 * returns equal the screen size reported by DensityUtils.
 */
package com.dorsario.component.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void measuresAnInflatedLayoutAgainstTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Width first, then height, the order the method is expected to return.
        int[] screen = {DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)};
        assertArrayEquals(screen, ViewUtils.getMeasuredViewSize(context, R.layout.activity_tab_fragment));
    }
}
