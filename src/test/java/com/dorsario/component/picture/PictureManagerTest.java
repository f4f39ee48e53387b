/*
 * Calls PictureManager's shared instance with a Fragment attached to a FragmentActivity, and
 * inspects the intents started for result. takePhoto is expected to start the camera with an
 * output file that already exists and to keep that file's path; selectPicture is expected to start
 * a gallery pick.
 */
package com.dorsario.component.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PictureManagerTest {

    @Test
    public void takePhotoAsksTheCameraForAnOutputFileAndSelectPictureAsksTheGallery() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it can start activities for result through
        // its host before the next line runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "pictures").commitNow();

        PictureManager.getInstance().takePhoto(fragment, 7);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The support library packs a fragment index into the upper bits of the request code, so
        // only the low 16 bits are compared with the 7 that was passed.
        assertEquals(7, camera.requestCode & 0xffff);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file must exist on disk before the camera runs.
        assertTrue(new File(output.getPath()).isFile());
        // The same path is kept by the manager, so a later result can be read from it.
        assertEquals(output.getPath(), PictureManager.getInstance().getTempImagePath());

        PictureManager.getInstance().selectPicture(fragment, 8);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The pick targets the external image store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
    }
}
