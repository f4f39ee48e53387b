/*
 * Builds HaloButtons from attribute sets and checks how the status attribute and setEnabled decide
 * whether touches are intercepted, and that playAnimation leaves no scheduled work once its
 * reversals are done.
 */
package com.dorsario.component.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HaloButtonTest {

    /**
     * Sets the status and reversed effects, and a 160x60 button inside a 200x100 layout, so the
     * touch at (100, 50) lands on the button's centre.
     */
    private static HaloButton button(String status) {
        HaloButton button = new HaloButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.status, status).addAttribute(R.attr.effectsReverse, "true")
                .addAttribute(R.attr.buttonWidth, "160px").addAttribute(R.attr.buttonHeight, "60px")
                .build());
        button.layout(0, 0, 200, 100);
        return button;
    }

    @Test
    public void statusDecidesWhetherTouchesAreTaken() {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0);
        HaloButton button = button("unClickable");
        // An unClickable button stays enabled but does not take the touch.
        assertEquals(HaloButton.UN_CLICK_ABLE, button.getStatus());
        assertTrue(button.isEnabled());
        assertFalse(button.onInterceptTouchEvent(down));

        // Disabling moves the status to DISABLE.
        button.setEnabled(false);
        assertEquals(HaloButton.DISABLE, button.getStatus());
        assertFalse(button.isEnabled());

        // Re-enabling gives CLICK_ABLE even though the button started as unClickable, and the
        // touch is then intercepted.
        button.setEnabled(true);
        assertEquals(HaloButton.CLICK_ABLE, button.getStatus());
        assertTrue(button.onInterceptTouchEvent(down));
    }

    @Test
    public void breathingStopsAfterTheAskedReversals() {
        HaloButton button = button("clickable");
        // Asks for 2 reversals, and 5 s is enough for them to run out.
        button.playAnimation(2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A zero next-task time means the main looper has nothing left scheduled, so the animation
        // stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
