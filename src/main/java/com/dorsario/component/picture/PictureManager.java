/*
 * Singleton that starts camera capture or gallery picking from a fragment and writes scaled,
 * upright JPEG copies of a picture. takePhoto makes a new empty file under the app's external
 * pictures directory and hands its Uri to the camera. That file is kept in mTempFile, the one
 * piece of shared state, and getTempImagePath reads it back, so it must be called after takePhoto.
 * createThumbnails writes two copies beside the source, large first, each downsampled while
 * decoding and rotated according to the EXIF orientation tag.
 */
package com.dorsario.component.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.baselib.utils.FileHelper;
import com.dorsario.baselib.utils.LibConfigs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureManager {

    private static final String TAG = "PictureManager";
    /**
     * Multipliers for inSampleSize, also put into output names as _fact_1 and _fact_2; the small
     * copy samples twice as coarsely.
     */
    private static final int THUMBNAIL_BIG = 1;
    private static final int THUMBNAIL_SMALL = 2;
    private static final String TEMP_CAMERA = "tempCamera";

    /**
     * Target of the latest capture; null before the first takePhoto and replaced on each call.
     */
    private File mTempFile;
    private PictureManager(){

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static final class PictureManagerHolder {
        private static final PictureManager INSTANCE = new PictureManager();
    }

    public static PictureManager getInstance() {
        return PictureManagerHolder.INSTANCE;
    }

    /**
     * Names the file after the current time as formatted by DateTimeUtils. A failed createNewFile
     * is only printed, so mTempFile can name a missing file, which takePhoto checks for.
     */
    private void getTempCameraFile(Context context) {
        File parent = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File parentCamera = new File(parent + "/" + TEMP_CAMERA);
        if (!parentCamera.exists()) {
            parentCamera.mkdirs();
        }

        String currentTime = DateTimeUtils.formatDefault(System.currentTimeMillis());
        mTempFile = new File(parentCamera, currentTime + ".jpg");
        if (!mTempFile.exists()) {
            try {
                mTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * use this method to take photo in fragment
     */
    public void takePhoto(Fragment fragment, int requestCode) {
        // Without an existing target the camera is never launched, so the caller gets no result
        // callback.
        getTempCameraFile(fragment.getContext());
        if (null == mTempFile || !mTempFile.exists()) {
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full picture to this file rather than
        // returning it in the result.
        Uri outPutUri = Uri.fromFile(mTempFile);    // new Uri
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * use this method to select a photo from gallery
     */
    public void selectPicture(Fragment fragment, int requestCode) {
        // The chosen image comes back as a content Uri in the result Intent's data, not as a file
        // path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Only checks that the file exists, not that the camera wrote anything into it.
     */
    public String getTempImagePath() {
        if (null == mTempFile || !mTempFile.exists()) {
            return null;
        }

        return mTempFile.getAbsolutePath();
    }

    /**
     * 缩略图路径（String[]）
     * [0]large image path
     * [1]small image path
     *
     * will throw [IOException] if failed
     */
    public String[] createThumbnails(String imageSourcePath) throws Exception {
        // If the large copy throws, the small one is never attempted.
        String largeThumbnailPath = getThumbnailPath(imageSourcePath);
        String smallThumbnailPath = getThumbnailSmallPath(imageSourcePath);
        return new String[]{largeThumbnailPath, smallThumbnailPath};
    }

    // 在原文件名的“.”前加上“_fact_”和缩放值
    private String getThumbnailPath(final String originalPath) throws Exception {
        return compressAndSaveImage(originalPath, THUMBNAIL_BIG);
    }

    // 在原文件名的“.”前加上“_fact_”和缩放值
    private String getThumbnailSmallPath(final String originalPath) throws Exception {
        return compressAndSaveImage(originalPath, THUMBNAIL_SMALL);
    }


    /**
     * Retries once if the first attempt throws OutOfMemoryError.
     */
    private String compressAndSaveImage(String originalPath, int scale) throws Exception {
        String newFilePath;

        try {
            newFilePath = doCompressAndSaveImage(originalPath, scale);
        } catch (OutOfMemoryError e) {
            if (LibConfigs.isDebugLog()) Log.i(TAG, "Low memory, release memory and try again");

            // Same arguments again with nothing freed between attempts; a second OutOfMemoryError
            // propagates to the caller.
            newFilePath = doCompressAndSaveImage(originalPath, scale);
        }

        return newFilePath;
    }

    /**
     * @throws OutOfMemoryError low memory
     * @throws Exception        unknow exception
     * @throws IOException      save file error
     */
    private String doCompressAndSaveImage(String originalPath, int scale) throws Exception {
        String path = null;
        FileOutputStream out = null;


        try {
            ExifInterface exif = new ExifInterface(originalPath);

            String width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String length = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            int degree = 0;//图片旋转的角度
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Matrix.setRotate turns clockwise for positive angles, so -90 for ROTATE_270 equals
            // 270 clockwise. Flipped and transposed orientations fall to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = -90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                default:
                    degree = 0;
            }

            if (LibConfigs.isDebugLog()) Log.i(TAG, "Before: " + width + "x" + length);


            // A missing size tag is taken from the decoded image bounds instead. If those cannot
            // be read either, the generic catch below turns that into the
            // "Corrupt or deleted file" Exception.
            int imageWidth;
            int imageLength;
            if (width == null || length == null) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(originalPath, bounds);
                imageWidth = bounds.outWidth;
                imageLength = bounds.outHeight;
            } else {
                // A non-numeric tag throws NumberFormatException, which the generic catch turns
                // into the corrupt-file Exception.
                imageWidth = Integer.parseInt(width);
                imageLength = Integer.parseInt(length);
            }

            //图片较大的边
            int bigSide = imageWidth>imageLength?imageWidth:imageLength;

            BitmapFactory.Options opts = new BitmapFactory.Options();

            // A 3000x2000 image has bigSide 3000, giving inSampleSize 4 for scale 1 and 8 for
            // scale 2. A 300x200 image keeps 1 or 2. The decoder rounds down to a power of two, so
            // 3 acts as 2 and 6 as 4.
            if(bigSide>1500){
                opts.inSampleSize = 4*scale;
            }else if(bigSide<=1500&&bigSide>1000){
                opts.inSampleSize = 3*scale;
            }else if(bigSide<=1000&&bigSide>400){
                opts.inSampleSize = 2*scale;
            }else{
                opts.inSampleSize = scale;
            }

            if (LibConfigs.isDebugLog()) Log.i(TAG, "Scale: " + bigSide / opts.inSampleSize);
            if (LibConfigs.isDebugLog()) Log.i(TAG, "Rotate: " + degree);

            // decodeFile returns null when the file cannot be decoded, and the resulting
            // NullPointerException ends up in the generic catch.
            Bitmap bitmap = BitmapFactory.decodeFile(originalPath, opts);
            File file = new File(originalPath);
            // String.replace changes every dot: photo.jpg with scale 2 becomes photo_fact_2.jpg,
            // a.b.jpg becomes a_fact_2.b_fact_2.jpg. An existing file with that name is
            // overwritten.
            path = file.getParent() + File.separator + file.getName().replace(".", "_fact_" + scale + ".");
            file = new File(path);
            out = new FileOutputStream(file);


            // Rotation happens in pixels, so the saved copy is upright.
            if (degree != 0) {//旋转照片角度
                Matrix m = new Matrix();
                m.setRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, false);
            }

            // Quality 100, so the size reduction comes only from sampling.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            if (LibConfigs.isDebugLog()) {
                exif = new ExifInterface(file.getAbsolutePath());
                width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
                length = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);

                if (LibConfigs.isDebugLog()) Log.i(TAG, "After: " + width + "x" + length);
            }

            // path switches from the built string to the absolute path returned to the caller.
            out.flush();
            out.close();
            path = file.getAbsolutePath();
        } catch (IOException ie) {
            ie.printStackTrace();
            throw ie;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Corrupt or deleted file???");
        } finally {
            // Runs on every outcome; out is still null if the failure came before the stream was
            // opened.
            FileHelper.close(out);
        }

        return path;
    }


}
