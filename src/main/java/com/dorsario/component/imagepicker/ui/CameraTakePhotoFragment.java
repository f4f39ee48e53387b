/*
 * Camera screen that turns a captured or album-picked picture into an activity result holding the
 * image Uri. onCreate reads the entrance tag and the crop flag from the arguments. onPictureTaken
 * saves the bytes, then opens either ImageEditBaseFragment for confirmation or PhotoCroperActivity
 * for cropping, and onActivityResult routes each request code's reply. Each successful path sets
 * RESULT_OK on the host activity, with the Uri as intent data, and finishes without a transition
 * animation. openAlbum either finishes back to the picker that opened this screen or starts
 * SinglePhotoPickerActivity.
 */
package com.dorsario.component.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;

import com.dorsario.component.base.CommonFragmentActivity;
import com.dorsario.component.camera.CameraBaseFragment;
import com.dorsario.component.camera.SavePictureHelper;
import com.dorsario.component.imagecroper.PhotoCroperActivity;
import com.dorsario.component.imagepicker.model.ImageEntry;

import java.io.File;
import java.util.List;

public class CameraTakePhotoFragment extends CameraBaseFragment {
    /**
     * KEY_ENTRANCE tells which screen opened this one; KEY_CROP switches every result through the
     * cropper and defaults to false.
     */
    public static final String KEY_ENTRANCE = "entry";
    public static final String KEY_CROP = "crop";

    public static final String VALUE_ENTRANCE_PHOTO_PICKER = "photopicker";

    private String mEntry;
    private boolean mShouldCrop;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments mEntry stays null, so openAlbum treats the entry as not from the
            // picker and opens the album.
            mEntry = bundle.getString(KEY_ENTRANCE);
            mShouldCrop = bundle.getBoolean(KEY_CROP, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TAKE_PHOTO) {//保存按钮
            // The edit screen's reply intent is passed on unchanged. A cancel instead restores the
            // capture controls and clears isTakedPhoto so another shot can be taken.
            if (null != getActivity() && resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            } else {
                setViewEnable(true);
                mTakePhotoView.setEnabled(true);
                isTakedPhoto = false;
            }

            return;
        } else if (requestCode == SELECT_PIC) {
            if (null != getActivity() && resultCode == Activity.RESULT_OK) {
                // Without cropping, only a list of exactly one photo produces a result; an empty
                // or longer list leaves this screen open with nothing set.
                if (!mShouldCrop) {
                    List<ImageEntry> photos = (List<ImageEntry>) data.getSerializableExtra("photos");
                    if (photos != null && photos.size() == 1) {
                        String path = photos.get(0).getPath();

                        Intent intent = new Intent();
                        intent.setData(Uri.parse(path));
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                    }
                } else {
                    List<ImageEntry> photos = (List<ImageEntry>) data.getSerializableExtra("photos");
                    // The path stays empty unless exactly one photo came back. The crop output
                    // goes to the save location built from mSavePicPath and mSavePicName.
                    String path = "";
                    if (photos != null && photos.size() == 1) {
                        path = photos.get(0).getPath();

                    }
                    String filePath = mSavePicPath + File.separator + mSavePicName;
                    PhotoCroperActivity.launch(path, filePath, REQUEST_CROPER_PHOTO, this);
                }

            }
            return;
        }else if(requestCode == REQUEST_CROPER_CAMERA){
            if(null != getActivity() && resultCode == Activity.RESULT_OK){
                // A cancelled camera crop re-enables capture; a cancelled album crop below changes
                // nothing.
                onCrop(data);
            }else{
                setViewEnable(true);
                mTakePhotoView.setEnabled(true);
                isTakedPhoto = false;
            }
            return;

        }else if(requestCode == REQUEST_CROPER_PHOTO){
            if(null != getActivity() && resultCode == Activity.RESULT_OK){
                onCrop(data);
            }
            return;
        }
    }


    private void onCrop(Intent data){
        // The cropper returns its file under "croper"; if that is missing, the activity stays open
        // with no result.
        String croppedPath = data.getStringExtra("croper");

        if(null != croppedPath){
            Intent intent = new Intent();
            intent.setData(Uri.parse(croppedPath));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // localUri may be null; the bundle then has no "image.path", and the edit screen's done
        // button finishes without a result.
        Uri localUri = SavePictureHelper.getInstance().handleCameraData(data, mSavePicPath, mSavePicName);
        if (!mShouldCrop) {
            Bundle bundle = new Bundle();
            if (null != localUri)
                bundle.putString("image.path", localUri.toString());
            // The edit screen rotates its buttons by this orientation.
            bundle.putInt("orien", mCurrentOrien);

            Intent intent = CommonFragmentActivity
                    .createIntent(getActivity(), bundle, ImageEditBaseFragment.class);

            startActivityForResult(intent, TAKE_PHOTO);
        }else{
            String path = "";
            if(null != localUri){
                path = localUri.getPath();
            }
            // The saved file's path fills both arguments, where the album branch passes the picked
            // path and the save location.
            PhotoCroperActivity.launch(path, path, REQUEST_CROPER_CAMERA, this);
        }
    }

    @Override
    public boolean onBackStack() {
        if (null != getActivity()) {
            getActivity().finish();
        }
        // Returning true reports the back press as handled after the activity is finished.
        return true;
    }

    @Override
    public void openAlbum() {
        // When opened from the photo picker, finishing returns to that picker instead of stacking
        // a second one.
        if (VALUE_ENTRANCE_PHOTO_PICKER.equals(mEntry)) {
            if (null != getActivity()) {
                getActivity().finish();
            }
        } else { //摄像头进入的
            Intent intent = new Intent(getActivity(), SinglePhotoPickerActivity.class);
            // Tags the album picker as opened from the camera.
            intent.putExtra(KEY_ENTRANCE, "camera");
            startActivityForResult(intent, SELECT_PIC);
        }
    }
}
