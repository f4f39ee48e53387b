package com.galvarel.carservice.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomPopupviewTest {

    @Test
    public void tappedChoiceClosesThePopupAndReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomPopupview popupview = new BottomPopupview(activity, activity.getWindow().getDecorView(),
                Arrays.asList("拍照", "从相册选择", "取消"));
        List<String> picked = new ArrayList<>();
        popupview.setListener(picked::add);
        popupview.show();
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ListView list = (ListView) window.getContentView();
        assertEquals("从相册选择", ((TextView) list.getChildAt(1)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals(Arrays.asList("从相册选择"), picked);
        assertFalse(window.isShowing());
        // The callers close it again on their own "取消" item.
        popupview.close();
    }
}
