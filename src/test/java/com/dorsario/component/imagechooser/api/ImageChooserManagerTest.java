/*
 * Plays the gallery path of ImageChooserManager end to end without the picker screen. choose
 * starts PhotoPickerActivity for a result, the test feeds submit the Intent that screen would
 * return, and then it waits for the manager's listener callbacks. Those callbacks are the test's
 * own listener methods, which collect chosen images and error strings. One test checks that a real
 * JPEG is copied into the configured folder with a smaller thumbnail of the same shape; the other
 * checks that a file that is not an image yields exactly one error.
 */
package com.dorsario.component.imagechooser.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.ui.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageChooserManagerTest implements ImageChooserListener {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The wait loop only sleeps and never idles the main looper, so callbacks may land from
     * another thread; the thread-safe lists and volatile flag let the test thread see them.
     */
    private final List<ChosenImage> images = new CopyOnWriteArrayList<>();
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private volatile boolean last;
    private File folder;
    private Activity activity;

    @Override
    public void onImageChosen(ChosenImage image, boolean isLast) {
        last = isLast;
        images.add(image);
    }

    @Override
    public void onError(String error) {
        errors.add(error);
    }

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("chosen");
        // BChooser takes the folder as a static setting, so it is set again before every test to a
        // fresh temporary folder.
        BChooser.setFolderName(folder.getAbsolutePath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * choose(1) must launch the picker with the pick request code and a maximum of one photo. The
     * picked file is then handed to submit as a one-item KEY_PHOTOS list, and the test polls up to
     * 500 times at 10 ms until an image or an error arrives.
     */
    private ImageChooserManager chooseFromGallery(File picked) throws Exception {
        ImageChooserManager manager = new ImageChooserManager(activity, ChooserType.REQUEST_PICK_PICTURE);
        manager.setImageChooserListener(this);
        manager.choose(1);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooserType.REQUEST_PICK_PICTURE, started.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra(PhotoPickerActivity.KEY_MAX, 0));

        ArrayList<ImageEntry> photos = new ArrayList<>();
        photos.add(new ImageEntry(picked.getAbsolutePath()));
        manager.submit(ChooserType.REQUEST_PICK_PICTURE, new Intent().putExtra(PhotoPickerActivity.KEY_PHOTOS, photos));
        for (int i = 0; i < 500 && images.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
        }
        return manager;
    }

    @Test
    public void galleryPickGivesTheImageCopiedIntoTheFolderWithItsThumbnail() throws Exception {
        File picked = new File(tmp.newFolder("DCIM"), "car.jpg");
        // A 1200 by 900 source gives a 4:3 shape that the thumbnail check below can compare
        // against.
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        chooseFromGallery(picked);

        assertEquals(errors.toString(), 1, images.size());
        assertTrue(last);
        ChosenImage image = images.get(0);
        // The original is a copy placed in the configured folder, not the file under DCIM.
        assertEquals(folder, new File(image.getFilePathOriginal()).getParentFile());
        assertEquals(1200, image.getMediaWidth());
        assertEquals(900, image.getMediaHeight());
        assertNotEquals(image.getFilePathOriginal(), image.getFileThumbnail());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getFileThumbnail(), options);
        // scaled down, same shape
        assertTrue(options.outWidth < 1200);
        // Cross-multiplying avoids integer division: a 400 by 300 thumbnail gives 400 * 3 = 1200
        // and 300 * 4 = 1200, so the 4:3 shape holds.
        assertEquals(options.outWidth * 3, options.outHeight * 4);
    }

    @Test
    public void aPickedFileThatIsNoImageIsReportedAsAnError() throws Exception {
        // An empty file that only carries a .jpg name cannot be decoded, so exactly one error and
        // no image are expected.
        File picked = tmp.newFile("notes.jpg");

        chooseFromGallery(picked);

        assertTrue(images.isEmpty());
        assertEquals(1, errors.size());
    }
}
