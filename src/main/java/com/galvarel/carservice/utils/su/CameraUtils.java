package com.galvarel.carservice.utils.su;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Takes photos with the system camera into a media-store image.
 */
public class CameraUtils {

    /**
     * Held for this object's life; camera results return to this activity.
     */
    private final Activity mActivity;

    private CameraUtils(Activity activity) {
        mActivity = activity;
    }

    public static CameraUtils from(Activity activity) {
        return new CameraUtils(activity);
    }

    /**
     * 打开系统相机，照片写入 output，结果回到 onActivityResult(requestCode)
     */
    public void startSystemCamera(int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write into a content uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The media-store content uri of the image file at the path, entered into the store if it is
     * not there yet.
     */
    public static Uri getImageContentUri(Context context, String absolutePath) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Finds the row by its file path. The cursor closes on every path, and a null cursor falls
        // through to the insert.
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{absolutePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The row id is appended to the table uri: row 42 gives .../images/media/42.
                return Uri.withAppendedPath(images, String.valueOf(cursor.getLong(0)));
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, absolutePath);
        // The uri the resolver returns is passed on as it is, null included.
        return context.getContentResolver().insert(images, values);
    }
}
