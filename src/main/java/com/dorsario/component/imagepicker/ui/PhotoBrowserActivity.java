/*
 * Variant of PhotoPickerActivity for picking a head image. It hides the checkbox, preview and OK
 * button, and each pick ends in PhotoCroperActivity with mCameraUri as the second argument. A
 * tapped photo goes straight to cropping. The camera tile opens CameraTakePhotoFragment, and its
 * returned Uri is then cropped under REQUEST_CROPER.
 */
package com.dorsario.component.imagepicker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.dorsario.component.R;
import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.imagecroper.PhotoCroperActivity;

/**
 * 头像浏览界面，用于浏览预设头像，以及从相机、本地相册中选取图片
 */
public class PhotoBrowserActivity extends PhotoPickerActivity {


    /**
     * 头像浏览，不显示复选框，单张图片，且功能为裁切
     *
     * @see com.dorsario.component.imagepicker.ui.PhotoPickerActivity#isShowCheckBox()
     */
    @Override
    protected boolean isShowCheckBox() {
        return false;
    }

    @Override
    protected boolean isShowPreImage() {
        return false;
    }

    @Override
    protected boolean isShowOkButton() {
        return false;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.photo_head_image_title);
    }

    @Override
    public void onPhotoItemClick(int position) {
        // The grid position counts the camera tile, but getPhotos excludes it: with a camera tile,
        // position 3 maps to photo index 2.
        PhotoCroperActivity.launch(mCurAlbum.getPhotos().get(mCurAlbum.hasCameraEntry() ? position - 1 : position).getPath(),
                mCameraUri, REQUEST_CROPER, this);
    }

    @Override
    public void onCameraClicked() {
        if ("camera".equals(mEntry)) {//从相机界面进入的PhotoPickerActivity
            finish();
        } else {// 否则打开拍照界面
            try {
                Bundle bundle = new Bundle();
                if (null != mCameraUri)
                    bundle.putString("output", mCameraUri);
                // This tag makes the camera screen's album button finish back here instead of
                // opening another picker.
                bundle.putString(CameraTakePhotoFragment.KEY_ENTRANCE, CameraTakePhotoFragment.VALUE_ENTRANCE_PHOTO_PICKER);
                Intent intent = CommonFragmentActivity.createIntent(this, bundle, CameraTakePhotoFragment.class);

                startActivityForResult(intent, REQUEST_CAMERA_CROPER);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_CROPER) {
            if (resultCode == RESULT_OK) {
                String path = "";
                // A reply without a data Uri reaches the cropper as an empty path.
                if (null != data.getData())
                    path = data.getData().getPath();
                PhotoCroperActivity.launch(path, mCameraUri, REQUEST_CROPER, this);
            }
        }
    }
}
