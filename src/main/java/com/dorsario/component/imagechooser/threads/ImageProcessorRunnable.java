/*
 * For each path, process places a copy in the chooser's folder unless the file already sits there,
 * decodes only the image bounds to confirm it is an image and learn its size, and optionally asks
 * PictureManager for a thumbnail. The listener and context come from setters that must be called
 * before run; with no listener the results are dropped. Work stops at the first exception, so
 * images before it have already been delivered and none after it are.
 */
package com.dorsario.component.imagechooser.threads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.component.imagechooser.api.ChosenImage;
import com.dorsario.component.imagechooser.api.FileUtils;
import com.dorsario.component.picture.PictureManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Off the UI thread: copies each picked image into the chooser's folder (a file already there is
 * kept as it is), makes its thumbnail when asked, and hands each {@link ChosenImage} to the
 * listener in the order given, the last one flagged; the first failure goes to onError.
 */
public class ImageProcessorRunnable implements Runnable {

    private final ArrayList<String> paths;
    private final String foldername;
    private final boolean shouldCreateThumbnails;
    private ImageProcessorListener listener;
    private Context context;

    public ImageProcessorRunnable(ArrayList<String> paths, String foldername, boolean shouldCreateThumbnails) {
        this.paths = paths;
        this.foldername = foldername;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setListener(ImageProcessorListener listener) {
        this.listener = listener;
    }

    /**
     * Needed for "content:" paths only.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            File directory = new File(FileUtils.getDirectory(foldername));
            // The index also goes into the copy's file name, so copies made within the same
            // millisecond do not collide.
            for (int i = 0; i < paths.size(); i++) {
                ChosenImage image = process(paths.get(i), directory, i);
                if (listener != null) {
                    // The flag is true only for the final index; an empty list delivers nothing
                    // and calls no listener method.
                    listener.onProcessedImage(image, i == paths.size() - 1);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    private ChosenImage process(String path, File directory, int index) throws Exception {
        boolean content = path.startsWith("content:");
        File original = new File(path);
        // A content uri is always copied; a file path is copied unless its parent is the chooser
        // folder. For example "/sdcard/DCIM/a.png" at index 0 becomes "<millis>_0.png" there,
        // while a content uri always gets ".jpg" whatever its data is.
        if (content || !directory.equals(original.getParentFile())) {
            original = new File(directory, System.currentTimeMillis() + "_" + index + "."
                    + (content ? "jpg" : FileUtils.getFileExtension(original.getName())));
            copy(path, original);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        // With inJustDecodeBounds no pixels are loaded; a file the decoder cannot read leaves
        // outWidth not positive.
        if (options.outWidth <= 0) {
            throw new Exception("Not an image: " + path);
        }
        String thumbnail = null;
        if (shouldCreateThumbnails) {
            // Only the first path of the returned array is used as the thumbnail.
            thumbnail = PictureManager.getInstance().createThumbnails(original.getAbsolutePath())[0];
        }
        return new ChosenImage(original.getAbsolutePath(), thumbnail, options.outWidth, options.outHeight);
    }

    private void copy(String path, File target) throws Exception {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = path.startsWith("content:") ? context.getContentResolver().openInputStream(Uri.parse(path))
                    : new FileInputStream(path);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closed in finally so a failed read or write still releases both streams.
            FileHelper.close(in);
            FileHelper.close(out);
        }
    }
}
