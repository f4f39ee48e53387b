/*
 * Keeps one instance per process, created lazily from the application context; it outlives the
 * screens that use it until release drops it. Album loading runs the MediaStore query in a
 * ThreadManager task, then posts the result to a main-looper Handler. There it goes to whichever
 * listener is set at that moment. The selection and album-photo lists are handed out by reference,
 * so callers edit the shared state directly. The limit is checked only in addSelectedPhoto.
 */
package com.dorsario.component.imagepicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorsario.baselib.threadpool.ThreadManager;
import com.dorsario.component.R;
import com.dorsario.component.imagepicker.model.AlbumEntry;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.model.PickerOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker's state, shared by its screens: the albums read from MediaStore, the selection (at
 * most {@link #getMaxImage()} photos) and the photos handed to the preview.
 */
public class PhotoSelectorProvider {

    private static PhotoSelectorProvider sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<ImageEntry> mSelected = new ArrayList<>();
    private OnAlbumLoadedListener mListener;
    private List<ImageEntry> mAlbumPhotos = new ArrayList<>();
    private int mMaxImage = 10;

    private PhotoSelectorProvider(Context context) {
        // The application context is used so the long-lived singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized, so two threads cannot each create an instance. The context counts only on the
     * first call; later callers get the existing instance whatever they pass.
     */
    public static synchronized PhotoSelectorProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PhotoSelectorProvider(context);
        }
        return sInstance;
    }

    /**
     * Drops the shared state; albums still loading are no longer reported.
     */
    public static synchronized void release() {
        if (sInstance != null) {
            // A load already queued still posts through the old instance's handler and reads that
            // instance's mListener, so clearing it stops the report.
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setListener(OnAlbumLoadedListener listener) {
        mListener = listener;
    }

    /**
     * Not checked: with 0 or less, every addSelectedPhoto call returns false.
     */
    public void setMaxImage(int maxImage) {
        mMaxImage = maxImage;
    }

    public int getMaxImage() {
        return mMaxImage;
    }

    public ArrayList<ImageEntry> getSelected() {
        return mSelected;
    }

    /**
     * False when the selection is already full.
     */
    public boolean addSelectedPhoto(ImageEntry photo) {
        // With the default 10 and 10 already selected, this returns false and leaves the list
        // unchanged. Duplicates are not checked, so the same photo can be added twice.
        if (mSelected.size() >= mMaxImage) {
            return false;
        }
        mSelected.add(photo);
        return true;
    }

    public void setAlbumPhotos(List<ImageEntry> photos) {
        mAlbumPhotos = photos;
    }

    public List<ImageEntry> getAlbumPhotos() {
        return mAlbumPhotos;
    }

    /**
     * Reads the images off the UI thread, then reports the albums to the listener: all photos
     * first (even when there are none), then one per folder, newest first.
     */
    public void getAlbums(PickerOption option) {
        ThreadManager.getInstance().addUiTask(new Runnable() {
            @Override
            public void run() {
                final List<AlbumEntry> albums = loadAlbums();
                // The main-looper Handler brings the albums back to the UI thread. mListener is
                // read at delivery, not when the load starts, so a listener set or cleared in
                // between decides who receives them.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAlbumLoaded(albums);
                        }
                    }
                });
            }
        });
    }

    private List<AlbumEntry> loadAlbums() {
        AlbumEntry all = new AlbumEntry(mContext.getString(R.string.photo_album_all));
        // LinkedHashMap keeps folders in first-seen order. Because the query runs newest first,
        // that is the order of each folder's newest photo.
        Map<String, AlbumEntry> folders = new LinkedHashMap<>();
        // The query reads path, bucket name and date added, newest first. A null cursor yields
        // only the empty all-photos album.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped and appear in no album.
                    if (path == null) {
                        continue;
                    }
                    // LinkedHashMap accepts a null key, so photos without a bucket name share one
                    // album created with a null name.
                    String folder = cursor.getString(1);
                    AlbumEntry album = folders.get(folder);
                    if (album == null) {
                        album = new AlbumEntry(folder);
                        folders.put(folder, album);
                    }
                    // The same ImageEntry object goes into both the all-photos album and its
                    // folder, so its checked flag is shared between them.
                    ImageEntry photo = new ImageEntry(path);
                    photo.dateAdded = cursor.getLong(2);
                    all.addPhoto(photo);
                    album.addPhoto(photo);
                }
            } finally {
                // finally closes the cursor even when reading a row throws.
                cursor.close();
            }
        }
        List<AlbumEntry> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(folders.values());
        for (AlbumEntry album : albums) {
            album.sortImagesByTimeDesc();
        }
        return albums;
    }
}
