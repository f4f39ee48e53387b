/*
 * Singleton helper that writes camera JPEG data and cropped bitmaps to files and decodes image
 * files at a reduced size. Camera data takes the path decode, rotate 90 degrees, then saveRawImg
 * at quality 100. Crops take saveCropedImage, which rotates portrait images by 270, then
 * saveCropImg, which scales the longer side to at most 600 and writes at quality 70. Both save
 * methods create missing directories through mkdir. They return the file Uri even when writing
 * raised a caught IOException, so the Uri alone does not prove the file was written.
 */
package com.dorsario.component.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.dorsario.baselib.utils.PathManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class SavePictureHelper {

    public static final String CACHE_PICTURE_NAME = "cache_picture.jpg";
    public static final String CROP_PICTURE_NAME = "crop_picture.jpg";
    private static final int CROP_IMG_MAX_SIZE = 600;
    private static SavePictureHelper mInstance;

    private SavePictureHelper() {
    }

    public static synchronized SavePictureHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SavePictureHelper();
        }
        return mInstance;
    }

    public Uri handleCameraData(byte[] data, String cachePicPath, String cachePicName) {
        Uri path = null;
        try {
            // IOException from saving is swallowed here and turned into a null Uri.
            path = saveToSDCard(data, cachePicPath, cachePicName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * @return 返回保存图片的路径
     * @throws IOException
     */
    public Uri saveToSDCard(byte[] data, String path, String name) throws IOException {
        Uri path1 = null;
        Bitmap createBitmap = null;
        try {
            //得到bitmap图片
            SoftReference<Bitmap> bm = new SoftReference<Bitmap>(BitmapFactory.decodeByteArray(data, 0, data.length));
            createBitmap = bm.get();
            // A null result means the data could not be decoded as an image, and null is returned.
            if (createBitmap == null) {
                return path1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 把图片旋转90度
            Matrix m = new Matrix();
            m.setRotate(90);
            // If decoding threw instead, createBitmap is still null here, the call fails, and the
            // catch returns null.
            createBitmap = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(),
                    createBitmap.getHeight(), m, true);
        } catch (Exception e) {
            return path1;
        }

        //保存图片
        path1 = saveRawImg(path, name, createBitmap);
        // Frees the rotated copy right after it is written.
        createBitmap.recycle();
        return path1;
    }

    public Uri saveRawImg(String path, String name, Bitmap createBitmap) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            // Creates the directory and any missing parents; the result of mkdir is not checked.
            mkdir(file);
        }

        File file1 = new File(file, name);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file1);
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(outputStream);
        }
        return Uri.fromFile(file1);
    }


    public Uri saveCropedImage(Bitmap croppedImage) throws IOException {
        Matrix matrix = new Matrix();
        //竖向图片旋转270度后再保存
        if (croppedImage.getHeight() > croppedImage.getWidth()) {
            // Only portrait images are rotated; landscape and square ones pass through the
            // identity matrix unchanged.
            matrix.setRotate(270);
        }
        Bitmap createBitmap = Bitmap.createBitmap(croppedImage, 0, 0,
                croppedImage.getWidth(), croppedImage.getHeight(), matrix, true);
        // Saved under a timestamped name in the camera path, so successive crops do not overwrite
        // each other.
        Uri uri = saveCropImg(PathManager.getCameraPath(), SavePictureHelper.getCropPhotoName(), createBitmap);
        createBitmap.recycle();
        return uri;
    }

    public Uri saveCropImg(String path, String name, Bitmap croppedImage) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            mkdir(file);
        }

        File file1 = new File(file, name);

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file1);


            int height = croppedImage.getHeight();
            int width = croppedImage.getWidth();

            //按照长宽比，缩小最大的一边
            if (height > width && height > CROP_IMG_MAX_SIZE) {
                width = width * CROP_IMG_MAX_SIZE / height;
                height = CROP_IMG_MAX_SIZE;
            } else if (width > height && width > CROP_IMG_MAX_SIZE) {
                height = height * CROP_IMG_MAX_SIZE / width;
                width = CROP_IMG_MAX_SIZE;
            }
            // zoomImg is called even when the size is unchanged, which then gives a scale of 1.
            Bitmap bm = zoomImg(croppedImage, width, height);

            bm.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(stream);
        }
        return Uri.fromFile(file1);
    }

    public boolean mkdir(File file) {
        if (!file.getParentFile().exists()) {
            // Recurses up to the first parent that exists, then creates each level on the way back
            // down.
            mkdir(file.getParentFile());
        }
        return file.mkdir();
    }

    public void closeStream(Closeable stream) {

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 缩放图片
     *
     * @param bm
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     * @return
     */

    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        return newbm;
    }

    public static Bitmap createSuitableImage(String filePath) {
        String mFilePath = "";

        if (filePath.startsWith("file://")) {
            mFilePath = filePath.substring(7);
        } else if (filePath.startsWith("file:")) {
            mFilePath = filePath.substring(5);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass fills only outWidth and outHeight, without loading any pixels.
        BitmapFactory.decodeFile(mFilePath, options);
        // Targets about 3,000,000 pixels. For example, a 4000x3000 image gets sample size 2 and
        // decodes to 2000x1500.
        options.inSampleSize = computeSampleSize(options.outWidth * options.outHeight, 3000000);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath, options);
        return bitmap;
    }

    public static int computeSampleSize(float size, int maxNumOfPixels) {
        // Example: 12,000,000 pixels gives ceil(sqrt(12/3)) = 2, so each side is halved; above 8
        // it rounds to a multiple of 8, e.g. 10 becomes 16.
        int initialSize = (int) Math.ceil(Math.sqrt(size / maxNumOfPixels));
        int roundedSize;
        // Up to 8, the value rounds up to a power of two, so 3 becomes 4. Images already under the
        // limit get 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static String getCacheImageName() {
        return CACHE_PICTURE_NAME;
    }

    public static String getCropPhotoName() {
        // The millisecond timestamp prefix gives each crop a distinct name.
        return System.currentTimeMillis() + "_" + CROP_PICTURE_NAME;
    }
}
