/*
 * Launches TitleBarFragmentActivity around a recording fragment and checks what the activity
 * passes on to it. The fragment must get its arguments and title, and it must see back presses
 * from both the system and the title bar's back button. Key events and activity results are also
 * forwarded to it, and whether the activity finishes on back depends on the fragment's answer.
 */
package com.dorsario.component.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorsario.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TitleBarFragmentActivityTest {

    /**
     * Records each call the hosting activity forwards, so the tests can read back counts, the last
     * key and the result Intent.
     */
    public static class PageFragment extends BaseFragment implements OnBackStackListener {
        int backPresses;
        boolean keepPage = true;
        int lastKey;
        Intent lastResult;

        @Override
        public boolean onBackStack() {
            backPresses++;
            // Returning true keeps the activity open; the test sets keepPage to false to let the
            // next back press finish it.
            return keepPage;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            lastKey = keyCode;
            // Only the menu key is reported as consumed, so the activity's own onKeyDown result
            // shows whether the fragment's answer came through.
            return keyCode == KeyEvent.KEYCODE_MENU;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            lastResult = data;
        }
    }

    /**
     * createIntent carries the title, the argument bundle and the fragment class. setup drives the
     * activity through create, start and resume so the fragment and title bar exist.
     */
    private TitleBarFragmentActivity launch() {
        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1/page");
        Intent intent = TitleBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), "我的订单", args,
                PageFragment.class);
        return Robolectric.buildActivity(TitleBarFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void hostsTheFragmentUnderItsTitleAndHandsItBackPresses() {
        TitleBarFragmentActivity activity = launch();
        PageFragment fragment = (PageFragment) activity.getFragment();
        assertEquals("http://127.0.0.1/page", fragment.getArguments().getString("url"));
        assertEquals("我的订单", fragment.getTitleBar().getTitle());

        // The system back and the title bar's back view both reach onBackStack, which gives the
        // count of 2 while the fragment keeps the page.
        activity.onBackPressed();
        activity.findViewById(R.id.title_back).performClick();
        assertEquals(2, fragment.backPresses);
        assertFalse(activity.isFinishing());

        fragment.keepPage = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keysAndResultsReachTheFragment() {
        TitleBarFragmentActivity activity = launch();
        PageFragment fragment = (PageFragment) activity.getFragment();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(KeyEvent.KEYCODE_MENU, fragment.lastKey);

        Intent data = new Intent();
        Intent request = new Intent("com.example.PICK");
        // The result is received under request code 7. assertSame then shows the fragment gets the
        // very Intent the activity received, not a copy.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        assertSame(data, fragment.lastResult);
    }
}
