/*
 * Checks that the single-field editor launched for a result shows its starting text, refuses blank
 * input with a toast naming the field, and otherwise returns the trimmed text with RESULT_OK. Host
 * is an empty fragment that gives launch() a fragment to start the editor from. The editor is
 * built from the Intent recorded for the result request.
 */
package com.galvarel.carservice.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvarel.carservice.R;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.base.TitleBarFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleEditorFragmentTest {

    public static class Host extends Fragment {
    }

    @Test
    public void saveReturnsTheTrimmedTextAndEmptyTextIsRefused() {
        CommonFragmentActivity host = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, Host.class)).setup().get();
        // Passes the field title, the current text, the fragment that receives the result, and
        // request code 7.
        SingleEditorFragment.launch("昵称", "老王", host.getFragment(), 7);
        // Launching for a result records the Intent in the for-result list, so it is read from
        // there.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;

        TitleBarFragmentActivity editor = Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
        EditText content = (EditText) editor.findViewById(R.id.et_content);
        assertEquals("老王", content.getText().toString());
        // The save button is the first child of the title bar's right container.
        ViewGroup right = (ViewGroup) editor.findViewById(R.id.title_right_container);

        // Only spaces count as empty. The toast joins the field title with "不能为空", and the editor
        // stays open.
        content.setText("   ");
        right.getChildAt(0).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // Surrounding spaces are trimmed, so "  小王 " comes back as "小王".
        content.setText("  小王 ");
        right.getChildAt(0).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("小王", shadowOf(editor).getResultIntent().getStringExtra(SingleEditorFragment.EXTRA_CONTENT));
    }
}
