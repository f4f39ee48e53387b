package com.dorsario.component.imagechooser.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dorsario.baselib.threadpool.ThreadManager;
import com.dorsario.baselib.utils.LibConfigs;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.imagechooser.threads.ImageProcessorListener;
import com.dorsario.component.imagechooser.threads.ImageProcessorRunnable;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.ui.CameraTakePhotoFragment;
import com.dorsario.component.imagepicker.ui.PhotoBrowserActivity;
import com.dorsario.component.imagepicker.ui.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Starts the picker, camera or browser screen for the chooser type, then hands result paths to an
 * ImageProcessorRunnable. Processed images and errors go to the listener.
 */
public class ImageChooserManager extends BChooser implements ImageProcessorListener {
    private static final String TAG = "ImageChooserManager";
    private ImageChooserListener listener;

    /**
     * If you want to pick a image with the camera or from from the gallery
     * then use this constructor.
     * <p>
     * This constructor will also create a thumbnail of the image
     *
     * @param activity    the activity requesting the multimedia file
     * @param chooserType The type of the file the user wants to choose
     */
    public ImageChooserManager(Activity activity, int chooserType) {
        // we always want to generate the thumbnails of the images chosen
        super(activity, chooserType, true);
    }

    /**
     * If you want to pick a image with the camera or from from the gallery
     * then use this constructor.
     * <p>
     * This constructor will also create a thumbnail of the image
     *
     * @param fragment    the fragment requesting the multimedia file
     * @param chooserType The type of the file the user wants to choose
     */
    public ImageChooserManager(Fragment fragment, int chooserType) {
        // we always want to generate the thumbnails of the images chosen
        super(fragment, chooserType, true);
    }

    /**
     * If you want to choose a image from the Image Picker and the Gallery
     * and set if a thumbnail is necessary or not
     *
     * @param activity              the activity requesting the multimedia file
     * @param chooserType           The type of the file the user wants to choose
     * @param shouldCreateThumbnail true if you want a thumbnail of the image
     */
    public ImageChooserManager(Activity activity, int chooserType, boolean shouldCreateThumbnail) {
        super(activity, chooserType, shouldCreateThumbnail);
    }

    /**
     * If you want to choose a image from the Image Picker and the Gallery
     * and set if a thumbnail is necessary or not
     *
     * @param fragment              the fragment requesting the multimedia file
     * @param chooserType           The type of the file the user wants to choose
     * @param shouldCreateThumbnail true if you want a thumbnail of the image
     */
    public ImageChooserManager(Fragment fragment, int chooserType, boolean shouldCreateThumbnail) {
        super(fragment, chooserType, shouldCreateThumbnail);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public String choose(int count) throws Exception {
        // Only the camera path returns the planned output file path; the other types return null.
        String ret = null;
        // Checked before anything is started, since results can only be delivered through the
        // listener.
        if(this.listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null. Forgot to set ImageChooserListener???");
        }

        switch (type) {
            case ChooserType.REQUEST_PICK_PICTURE:
                choosePicture(count);
                break;
            case ChooserType.REQUEST_CAPTURE_PICTURE:
                ret = takePicture(false);
                break;
            case ChooserType.REQUEST_BROWSER_PICTURE:
                browserPicture();
                break;
            // Any other type, including the video and file codes in ChooserType, is rejected.
            default:
                throw new IllegalArgumentException("Cannot choose a video in ImageChooserManager");
        }
        return ret;
    }

    private void browserPicture() throws Exception {
        checkDirectory();
        Intent intent;
        try {
            // The file name is the current time in millis, e.g. 1700000000000.jpg, so names are
            // unique only per millisecond.
            filePathOriginal = FileUtils.getDirectory(foldername) + File.separator
                    + Calendar.getInstance().getTimeInMillis() + ".jpg";
            intent = new Intent(getActivity(), PhotoBrowserActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, filePathOriginal);

            // processBrowserImage later reads filePathOriginal, so it must stay unchanged until
            // the result arrives.
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
           throw new Exception("Activity not found");
        }
    }

    private void choosePicture(int count) throws Exception {
        checkDirectory();
        Intent intent;
        try {
            filePathOriginal = FileUtils.getDirectory(foldername) + File.separator
                    + Calendar.getInstance().getTimeInMillis() + ".jpg";
            intent = new Intent(getActivity(), PhotoPickerActivity.class);
            // The picker receives the maximum selection count under "key_max".
            intent.putExtra("key_max", count);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, filePathOriginal);

            // The gallery result is read from the "photos" extra; filePathOriginal is only logged
            // there.
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            throw new Exception("Activity not found");
        }
    }

    /**
     * Public so callers can start the camera directly; it returns the path the photo is meant to
     * be written to.
     */
    public String takePicture(boolean crop) throws Exception {
        checkDirectory();
        try {
            Bundle bundle = new Bundle();

            filePathOriginal = FileUtils.getDirectory(foldername) + File.separator
                    + Calendar.getInstance().getTimeInMillis() + ".jpg";

            bundle.putString(MediaStore.EXTRA_OUTPUT, filePathOriginal);
            if (crop) {
                // The key is omitted entirely when crop is false.
                bundle.putBoolean("crop", crop);
            }

            // The camera screen is a CameraTakePhotoFragment hosted by CommonFragmentActivity.
            Intent intent = CommonFragmentActivity.createIntent(getActivity(), bundle, CameraTakePhotoFragment.class);
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            throw new Exception("Activity not found");
        }
        return filePathOriginal;
    }

    @Override
    public void submit(int requestCode, Intent intent) {
        // A result for another request code is reported as an error and is not processed.
        if (requestCode != type) {

            onError("onActivityResult requestCode is different from the type the chooser was initialized with.");
        } else {
            switch (requestCode) {
                case ChooserType.REQUEST_PICK_PICTURE:
                    processImageFromGallery(intent);
                    break;
                case ChooserType.REQUEST_CAPTURE_PICTURE:
                    processCameraImage(intent);
                    break;
                case ChooserType.REQUEST_BROWSER_PICTURE:
                    processBrowserImage();
                    break;
                // Unmatched codes are ignored without calling the listener.
                default:
                    break;
            }
        }
    }

    private void processBrowserImage() {
        // Uses the path set in browserPicture; the result intent is not read.
        String filePath = filePathOriginal;
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        ImageProcessorRunnable imageProcessorRunnable = new ImageProcessorRunnable(list, foldername, shouldCreateThumbnails);
        imageProcessorRunnable.setListener(this);
        ThreadManager.getInstance().executeUiTask(imageProcessorRunnable, this);
    }

    @SuppressLint("NewApi")
    private void processImageFromGallery(Intent intent) {
        String filePath = null;
        if (intent != null) {
            // Reads the selection as a list of ImageEntry from the "photos" extra.
            List<ImageEntry> ls = (List<ImageEntry>) intent.getSerializableExtra("photos");
            if(ls != null && !ls.isEmpty()) {
                if (LibConfigs.isDebugLog()) {
                    Log.i(TAG, "File: " + filePathOriginal);
                }

                ArrayList<String> list = new ArrayList<>(ls.size());
                for(ImageEntry e : ls) {
                    // Each entry path goes through sanitizeURI, and the selection order is kept.
                    filePath = sanitizeURI(e.getPath());
                    list.add(filePath);
                }
                ImageProcessorRunnable imageProcessorRunnable = new ImageProcessorRunnable(list, foldername, shouldCreateThumbnails);
                imageProcessorRunnable.setListener(this);
                imageProcessorRunnable.setContext(getContext());
                ThreadManager.getInstance().executeUiTask(imageProcessorRunnable, this);
            } else {
                // An empty or absent selection is reported as an error.
                onError("File path was null");
            }
        } else {
            onError("Image Uri was null!");
        }
    }

    private void processCameraImage(Intent intent) {
        // Reads the path from the result data Uri; a null intent or null data throws here.
        String filePath = intent.getData().getPath();
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        ImageProcessorRunnable imageProcessorRunnable = new ImageProcessorRunnable(list, foldername, shouldCreateThumbnails);
        imageProcessorRunnable.setListener(this);
        ThreadManager.getInstance().executeUiTask(imageProcessorRunnable, this);
    }

    @Override
    public void cancel() {
        // Clearing the listener first means any result arriving later is dropped by
        // onProcessedImage and onError.
        listener = null;
        super.cancel();
    }

    @Override
    public void onProcessedImage(ChosenImage image, boolean isFinal) {
        // Null after cancel, or if no listener was set.
        if (listener != null) {
            listener.onImageChosen(image, isFinal);
        }
    }

    @Override
    public void onError(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }
}
