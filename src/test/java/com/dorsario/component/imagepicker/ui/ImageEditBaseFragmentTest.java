/*
 * Hosts ImageEditBaseFragment in CommonFragmentActivity and checks two of its arguments. The
 * "orien" value sets the rotation of the done and cancel buttons, and pressing done without an
 * image path closes the screen with RESULT_CANCELED.
 */
package com.dorsario.component.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.dorsario.component.R;
import com.dorsario.component.base.CommonFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageEditBaseFragmentTest {

    @Test
    public void theButtonsTurnWithTheDeviceOrientationOfTheShot() {
        Bundle args = new Bundle();
        // An "orien" of 90 must rotate both buttons by exactly 90 degrees; the asserts allow no
        // tolerance.
        args.putInt("orien", 90);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), args, ImageEditBaseFragment.class))
                .setup().get();

        assertEquals(90f, activity.findViewById(R.id.camera_edit_btn_done).getRotation(), 0f);
        assertEquals(90f, activity.findViewById(R.id.camera_edit_btn_cancel).getRotation(), 0f);
    }

    @Test
    public void doneWithoutASavedShotClosesWithNoResult() {
        // the camera screen passes no image path when it could not save the shot
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), new Bundle(), ImageEditBaseFragment.class))
                .setup().get();

        // The bundle is empty, so done has no picture to hand back.
        activity.findViewById(R.id.camera_edit_btn_done).performClick();

        assertTrue(activity.isFinishing());
        // RESULT_CANCELED rather than RESULT_OK tells the camera screen there is nothing to use.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
