/*
 * Runs PhotoCroperActivity on an all-red 800 by 600 JPEG, started from the Intent that launch
 * sends. Confirming must write a square crop at the frame size and return its path with RESULT_OK.
 * An output path in a missing folder must neither crash nor close the screen, and dragging far
 * past the edge must still leave the frame covered by the image. The shared helpers open the
 * croper, wait while idling the main looper, and press the ok item.
 */
package com.dorsario.component.imagecroper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorsario.component.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCroperActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls the condition up to 500 times with 10 ms sleeps, idling the main looper between tries
     * so work posted back from background threads can finish.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PhotoCroperActivity activity;
    private CropView cropView;

    /**
     * launch is asked to start the croper from a plain caller activity. The recorded Intent is
     * then used to build the croper itself, which is given window focus, and the helper waits
     * until the crop view has a drawable, that is, until the image has loaded.
     */
    private void openCroper(File output) throws Exception {
        File source = tmp.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoCroperActivity.launch(source.getAbsolutePath(), output.getAbsolutePath(), 3, caller);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();

        ActivityController<PhotoCroperActivity> controller =
                Robolectric.buildActivity(PhotoCroperActivity.class, started.intent).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        cropView = (CropView) activity.findViewById(R.id.crop_view);
        waitFor(() -> cropView.getDrawable() != null);
    }

    /**
     * The right nav bar item is the confirm action. The crop is written once the activity
     * finishes, and then the output file is decoded.
     */
    private Bitmap crop(File output) throws Exception {
        activity.findViewById(R.id.right_nav_bar_item).performClick();
        waitFor(activity::isFinishing);
        return BitmapFactory.decodeFile(output.getPath());
    }

    /**
     * Uses loose thresholds because JPEG compression shifts pure red slightly.
     */
    private static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.green(color) < 50 && Color.blue(color) < 50;
    }

    @Test
    public void okWritesTheFramedPartOfTheImageAtTheFrameSize() throws Exception {
        File output = new File(tmp.getRoot(), "cropped.jpg");
        openCroper(output);

        Bitmap cropped = crop(output);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getStringExtra(PhotoCroperActivity.KEY_CROPER));
        // The frame is a square inset by the viewport padding on each side: a 480 by 800 view with
        // 16 px padding gives 480 - 32 = 448 px.
        int side = Math.min(cropView.getWidth(), cropView.getHeight())
                - 2 * activity.getResources().getDimensionPixelSize(R.dimen.crop_viewport_padding);
        assertTrue(side > 0);
        assertEquals(side, cropped.getWidth());
        assertEquals(side, cropped.getHeight());
        // The centre pixel must come from the red source, not from an empty background.
        assertTrue(isRed(cropped.getPixel(side / 2, side / 2)));
    }

    @Test
    public void okWithAnOutputPathThatCannotBeWrittenKeepsTheScreenOpen() throws Exception {
        // Exceptions thrown on this thread, including ones raised while the looper is idled, go to
        // this handler instead of failing the run. The original handler is restored in finally so
        // later tests are unaffected.
        Throwable[] uncaught = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught[0] = e);
        try {
            // The "missing" folder is never created, so writing the crop has to fail.
            openCroper(new File(tmp.getRoot(), "missing/cropped.jpg"));
            activity.findViewById(R.id.right_nav_bar_item).performClick();
            for (int i = 0; i < 100 && uncaught[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(uncaught[0]);
        // A failed write must neither crash nor finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void draggingCannotPullTheImageOutOfTheFrame() throws Exception {
        File output = new File(tmp.getRoot(), "cropped.jpg");
        openCroper(output);
        long now = SystemClock.uptimeMillis();
        // Moving the touch from (10, 10) to (900, 900) asks for a shift larger than the image.
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 900, 900, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 900, 900, 0));

        Bitmap cropped = crop(output);

        // Pixels one in from opposite corners are still red, so the image was held in place
        // covering the whole frame.
        assertTrue(isRed(cropped.getPixel(1, 1)));
        assertTrue(isRed(cropped.getPixel(cropped.getWidth() - 2, cropped.getHeight() - 2)));
    }
}
