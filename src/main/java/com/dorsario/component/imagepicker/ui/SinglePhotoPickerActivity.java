package com.dorsario.component.imagepicker.ui;

import android.content.Intent;

import com.dorsario.component.R;
import com.dorsario.component.imagepicker.model.ImageEntry;

import java.util.ArrayList;

/**
 * Picks one photo: as the avatar browser, but a tap on a photo returns it at once, as a one-entry
 * "photos" list, instead of cropping it.
 */
public class SinglePhotoPickerActivity extends PhotoBrowserActivity {

    @Override
    protected String getTitleString() {
        return getString(R.string.photo_picker_title);
    }

    @Override
    public void onPhotoItemClick(int position) {
        ArrayList<ImageEntry> photos = new ArrayList<>();
        // With a camera entry, grid positions run one ahead of the album's photo indexes.
        photos.add(mCurAlbum.getPhotos().get(mCurAlbum.hasCameraEntry() ? position - 1 : position));
        // The result is always a list, even for one photo, so it is read the same way as a
        // multiple pick.
        setResult(RESULT_OK, new Intent().putExtra(KEY_PHOTOS, photos));
        finish();
    }
}
