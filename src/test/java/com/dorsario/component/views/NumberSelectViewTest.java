/*
 * Drives a NumberSelectView through its three children, read here as minus button, number field
 * and plus button, and checks that the number stays between its minimum and maximum. Buttons at a
 * bound are disabled, typed values past a bound are clamped and written back, and setNumber past
 * the maximum throws.
 */
package com.dorsario.component.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberSelectViewTest {

    @Test
    public void numberStaysWithinItsBounds() {
        NumberSelectView view = new NumberSelectView(RuntimeEnvironment.getApplication());
        view.setMaxNumber(3);
        view.setMinNumber(1);
        view.setNumber(3);
        // At the maximum the plus button is disabled.
        assertFalse(view.getChildAt(2).isEnabled());

        // Minus lowers 3 to 2, and both buttons are enabled again.
        view.getChildAt(0).performClick();
        assertEquals(2, view.getNumber());
        assertTrue(view.getChildAt(0).isEnabled());
        assertTrue(view.getChildAt(2).isEnabled());

        EditText number = (EditText) view.getChildAt(1);
        // Typing 9 above the maximum 3 is clamped to 3, the field is rewritten, and a toast names
        // the limit.
        number.setText("9");
        assertEquals(3, view.getNumber());
        assertEquals("3", number.getText().toString());
        assertEquals("数量最多为3", ShadowToast.getTextOfLatestToast());

        // 0 below the minimum 1 is clamped to 1, which disables minus.
        number.setText("0");
        assertEquals(1, view.getNumber());
        assertFalse(view.getChildAt(0).isEnabled());
    }

    /**
     * setNumber does not clamp: a value past the maximum is rejected with
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void aNumberPastTheMaximumIsRefused() {
        NumberSelectView view = new NumberSelectView(RuntimeEnvironment.getApplication());
        view.setMaxNumber(3);
        view.setNumber(4);
    }
}
