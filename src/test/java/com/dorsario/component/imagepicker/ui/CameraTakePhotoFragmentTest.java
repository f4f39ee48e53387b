/*
 * Walks the camera screen from preview to returned result on a shadow back camera. surfaceCreated
 * must open the camera and start previewing at 90 degrees. A JPEG passed to onPictureTaken is
 * saved to the EXTRA_OUTPUT path, turned upright, and a confirm screen hosting
 * ImageEditBaseFragment is started. That screen's done result, fed back under TAKE_PHOTO, finishes
 * the camera screen with the output path.
 */
package com.dorsario.component.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;

import com.dorsario.component.R;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.utils.ComponentConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTakePhotoFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aShotIsSavedToTheOutputAndConfirmedAsTheResult() throws Exception {
        // Registering one back-facing camera at id 0 gives the fragment a device camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The shots folder does not exist beforehand, so the saved file being decodable shows the
        // save creates it.
        File output = new File(tmp.getRoot(), "shots/licence.jpg");
        Bundle args = new Bundle();
        args.putString(MediaStore.EXTRA_OUTPUT, output.getAbsolutePath());
        Intent intent = CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), args,
                CameraTakePhotoFragment.class);
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
        CameraTakePhotoFragment fragment = (CameraTakePhotoFragment) activity.getFragment();

        // the device's camera comes up with the preview surface
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
        // The surface callbacks are invoked directly on the fragment.
        fragment.surfaceCreated(surface.getHolder());
        // Reads the fragment's mCameraManager field, then that object's mCamera field, to reach
        // the open Camera.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "mCameraManager"), "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        // and hands over a 40x30 JPEG
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 wide by 30 high shot is saved as 30 by 40, so the image is turned a quarter turn
        // before it is written.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        fragment.onPictureTaken(jpeg.toByteArray(), camera);
        fragment.surfaceDestroyed(surface.getHolder());

        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // Saving the shot must start the confirm screen, which names ImageEditBaseFragment as the
        // fragment to host.
        ShadowActivity.IntentForResult confirm = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageEditBaseFragment.class.getName(),
                confirm.intent.getStringExtra(ComponentConstants.EXTRA_FRAGMENT_CLASS));

        // the confirm screen's done hands the picture back, and the camera screen returns it
        CommonFragmentActivity editor = Robolectric.buildActivity(CommonFragmentActivity.class, confirm.intent).setup().get();
        editor.findViewById(R.id.camera_edit_btn_done).performClick();
        Intent data = shadowOf(editor).getResultIntent();
        fragment.onActivityResult(CameraTakePhotoFragment.TAKE_PHOTO, Activity.RESULT_OK, data);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result's data Uri points at the EXTRA_OUTPUT file.
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
    }
}
