/*
 * Covers the rescue screen in one flow against TestBackend. A signed-in user with no requests sees
 * the empty text, fills in and sends a rescue request, and sees it as the single list row. The
 * user then deletes it through a confirmation dialog and sees the empty text again. The screen is
 * opened by CarResuceFragment.launch from a plain activity and built from the intent that call
 * queued.
 */
package com.galvarel.carservice.resuce;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarResuceFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Fails with a cast or null error if the id is not an EditText on that screen.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void askForRescueThenDeleteIt() throws Exception {
        TestBackend.signIn("13800001301");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CarResuceFragment.launch(home);
        TitleBarFragmentActivity screen = Robolectric.buildActivity(TitleBarFragmentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.resuce_list);
        // The adapter is set once the first load returns, so the empty-text check waits for it.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resuce_empty_text).getVisibility());

        type(screen, R.id.resuce_plate_edit, "渝B13013");
        type(screen, R.id.resuce_name_edit, "王");
        type(screen, R.id.resuce_phone_edit, "13800001302");
        type(screen, R.id.resuce_desc_edit, "内环快速路抛锚");
        screen.findViewById(R.id.resuce_woman_text).performClick();
        screen.findViewById(R.id.resuce_btn).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1);
        // A ListView makes no child views without a layout pass, so populateItems has the shadow
        // build them before getChildAt(0) is read.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("渝B13013", ((TextView) row.findViewById(R.id.resuce_plate_text)).getText().toString());
        assertEquals("内环快速路抛锚", ((TextView) row.findViewById(R.id.resuce_desc_text)).getText().toString());

        row.findViewById(R.id.resuce_del_text).performClick();
        // Deleting asks for confirmation first; OK on the latest dialog sends the delete, and the
        // wait holds until the adapter is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 0);
        // Runs queued main-thread work so the empty text's visibility is updated before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resuce_empty_text).getVisibility());
    }
}
