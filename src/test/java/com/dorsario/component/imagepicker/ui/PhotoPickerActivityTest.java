/*
 * Backs MediaStore with a fixed test provider and drives PhotoPickerActivity against it. The
 * picker must show a camera cell first, then every photo newest first, and group the photos into
 * albums. It must return the checked photos on confirm, refuse a check beyond the maximum, and
 * keep the camera cell even when the store is empty. startPicker registers the provider under
 * MediaStore's authority, launches the picker with KEY_MAX, and waits for the grid to fill.
 */
package com.dorsario.component.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.dorsario.component.R;
import com.dorsario.component.imagepicker.model.AlbumEntry;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.utils.PhotoSelectorProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /**
     * MediaStore's images: _data, bucket_display_name, date_added.
     */
    public static class Media extends ContentProvider {
        /**
         * The date_added values 100, 300 and 200 are deliberately out of order, so newest first
         * gives shot.png, new.jpg, old.jpg.
         */
        static final Object[][] ROWS = {
                {1, "/sdcard/DCIM/old.jpg", "Camera", 100L},
                {2, "/sdcard/Pictures/shot.png", "Screenshots", 300L},
                {3, "/sdcard/DCIM/new.jpg", "Camera", 200L},
        };
        static final List<String> COLUMNS = Arrays.asList("_id", "_data", "bucket_display_name", "date_added");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns every row in ROWS order and fills each requested column by looking its name
            // up in COLUMNS. Selection and sort order are ignored, so any ordering the tests see
            // is the picker's own.
            String[] columns = projection != null ? projection : COLUMNS.toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : ROWS) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row[COLUMNS.indexOf(columns[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // The write and type methods below are stubs that return null or 0; only query matters
            // to the picker.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A new phone's MediaStore: no images. */
    public static class NoMedia extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns no rows but keeps the requested columns, like an empty image table.
            return new MatrixCursor(projection);
        }
    }

    private PhotoPickerActivity activity;
    private GridView grid;

    /**
     * The provider must be created under MediaStore.AUTHORITY so the picker's MediaStore queries
     * reach it. The wait polls up to 500 times at 10 ms, idling the main looper, until the grid
     * adapter reports any item.
     */
    private void startPicker(int max, Class<? extends Media> media) throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(media).create(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.KEY_MAX, max);
        activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        grid = (GridView) activity.findViewById(R.id.gv_photos_ar);
        for (int i = 0; i < 500 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CheckBox checkBoxAt(int position) {
        // A null convertView makes the adapter inflate a new cell for that position, so clicking
        // its checkbox acts on that position's entry.
        return (CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_photo);
    }

    @Test
    public void listsTheAlbumsFromMediaStoreAndReturnsTheSelection() throws Exception {
        startPicker(2, Media.class);

        // all photos, newest first, behind the camera cell; then one album per folder
        assertEquals(4, grid.getAdapter().getCount());
        // The camera cell is an entry with an empty path.
        assertEquals("", ((ImageEntry) grid.getAdapter().getItem(0)).getPath());
        assertEquals("/sdcard/Pictures/shot.png", ((ImageEntry) grid.getAdapter().getItem(1)).getPath());
        assertEquals("/sdcard/DCIM/new.jpg", ((ImageEntry) grid.getAdapter().getItem(2)).getPath());
        ListView albums = (ListView) activity.findViewById(R.id.lv_ablum_ar);
        // Three albums means an all-photos album plus Camera and Screenshots; Camera holds old.jpg
        // and new.jpg, so its count is 2.
        assertEquals(3, albums.getAdapter().getCount());
        AlbumEntry camera = (AlbumEntry) albums.getAdapter().getItem(1);
        assertEquals("Camera", camera.getName());
        assertEquals(2, camera.getCount());

        // Position 2 is new.jpg in the newest-first grid.
        checkBoxAt(2).performClick();
        activity.findViewById(R.id.right_nav_bar_item).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ImageEntry> photos = (List<ImageEntry>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(PhotoPickerActivity.KEY_PHOTOS);
        // List equality compares ImageEntry objects by equals, so the returned entry must match
        // one built from the same path.
        assertEquals(Arrays.asList(new ImageEntry("/sdcard/DCIM/new.jpg")), photos);
    }

    @Test
    public void aCheckPastTheMaximumIsUndone() throws Exception {
        // With a maximum of 1, the first check fills the selection and the second must be refused.
        startPicker(1, Media.class);

        checkBoxAt(1).performClick();
        CheckBox second = checkBoxAt(2);
        second.performClick();

        assertFalse(second.isChecked());
        // The selection is read from PhotoSelectorProvider, where the picker keeps it, and only
        // the first check was kept.
        assertEquals(1, PhotoSelectorProvider.getInstance(activity).getSelected().size());
        // The confirm button shows selected over maximum after the ok text, here (1/1).
        assertEquals(activity.getString(R.string.ok) + "(1/1)",
                ((Button) activity.findViewById(R.id.right_nav_bar_item)).getText().toString());
    }

    @Test
    public void withNoPhotosTheCameraCellStillShows() throws Exception {
        startPicker(1, NoMedia.class);

        // An empty store still leaves the camera cell as the only grid item.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("", ((ImageEntry) grid.getAdapter().getItem(0)).getPath());
    }
}
