/*
 * Checks that EllipsizeTextView.setEllipsizeText cuts text that needs more than the maximum number
 * of lines and ends it with the given ellipsis, and returns shorter text unchanged.
 */
package com.dorsario.component.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EllipsizeTextViewTest {

    @Test
    public void textPastTheLastLineIsCutWithTheEllipsis() {
        EllipsizeTextView view = new EllipsizeTextView(RuntimeEnvironment.getApplication());
        view.setMaxLine(3);
        // the host's text paint gives every character a width of 1: ten per line here
        view.layout(0, 0, 10, 100);
        String text = "abcdefghijklmnopqrstuvwxyz0123456789ABCD";

        // Three lines of 10 hold 30 characters, and the ellipsis takes the last slot, leaving 29
        // characters of text.
        assertEquals(text.substring(0, 29) + "…", view.setEllipsizeText(text, "…"));
        // 20 characters fill two lines, so no cut is needed.
        assertEquals("abcdefghijklmnopqrst", view.setEllipsizeText("abcdefghijklmnopqrst", "…"));
    }
}
