/*
 * Shows a CommonDialog and checks that the ok button calls its listener without closing the
 * dialog. A cancel button with no listener of its own cancels the dialog, and the cancel view can
 * be hidden before the dialog is ever shown.
 */
package com.dorsario.component.dialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void buttonsCallTheirListenersAndABareCancelCancels() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonDialog dialog = new CommonDialog(activity);
        int[] clicks = new int[1];
        boolean[] cancelled = new boolean[1];
        dialog.setMessage("确定要删除该订单吗？");
        dialog.setOkBtn(R.string.ok, v -> clicks[0]++);
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        dialog.show();

        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals(1, clicks[0]);
        // The ok listener ran, yet the dialog remains showing, so pressing ok does not dismiss it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        // The cancel listener message is queued on the main looper and only arrives after idling
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());

        CommonDialog single = new CommonDialog(activity);
        // This dialog is never shown, so its views must already exist after construction for the
        // visibility change to apply.
        single.setCancelBtnVisible(false);
        assertEquals(View.GONE, single.findViewById(R.id.dialog_cancel).getVisibility());
    }
}
