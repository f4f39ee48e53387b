/*
 * Shows the provider's album photos in a ViewPager, with a counter title and one check box for the
 * current page. Both the photo list and the selection belong to the PhotoSelectorProvider
 * singleton, so each tap on the box writes straight into that shared selection and into the
 * photo's own checked flag. When the activity finishes there is nothing left to copy back.
 */
package com.dorsario.component.imagepicker.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorsario.component.R;
import com.dorsario.component.adapter.BasePagerAdapter;
import com.dorsario.component.base.BaseActivity;
import com.dorsario.component.base.OnBackStackListener;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.imagepicker.utils.PhotoSelectorProvider;
import com.dorsario.component.views.AppTitleBar;

import java.util.List;

/**
 * Pages through the photos the picker handed to {@link PhotoSelectorProvider#setAlbumPhotos},
 * from the "position" extra; the box under each selects it. OK ends with RESULT_OK (the picker
 * then returns the selection), back with RESULT_CANCELED.
 */
public class PhotoPreviewActivity extends BaseActivity implements OnBackStackListener, View.OnClickListener {

    private List<ImageEntry> mPhotos;
    private PhotoSelectorProvider mSelectorProvider;
    private AppTitleBar mTitleBar;
    private ViewPager mPager;
    private CheckBox mCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        mSelectorProvider = PhotoSelectorProvider.getInstance(this);
        // This is the provider's own list object, not a copy, so checked flags set here are seen
        // by every screen holding the same ImageEntry objects.
        mPhotos = mSelectorProvider.getAlbumPhotos();

        mTitleBar = (AppTitleBar) findViewById(R.id.titlebar);
        mTitleBar.setBackListener(this);
        Button btnOk = PhotoPickerActivity.createOkButton(mTitleBar, this);
        // The button is enabled even with nothing selected, so OK can return RESULT_OK with an
        // empty selection.
        btnOk.setEnabled(true);
        btnOk.setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.cb_preview);
        mCheckBox.setOnClickListener(this);

        mPager = (ViewPager) findViewById(R.id.vp_preview);
        BasePagerAdapter<ImageEntry> adapter = new BasePagerAdapter<ImageEntry>(this) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView, loaded with fitCenter so the whole photo fits
                // the page. It is added to the container and returned as the page's object.
                ImageView imageView = new ImageView(PhotoPreviewActivity.this);
                Glide.with(PhotoPreviewActivity.this).load("file://" + getItem(position).getPath())
                        .fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }
        };
        adapter.replaceAllItems(mPhotos);
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // ViewPager reports onPageSelected only when the page changes, and page 0 is already
        // current after setAdapter. The first title and box state are therefore filled in by hand.
        int position = getIntent().getIntExtra("position", 0);
        mPager.setCurrentItem(position);
        showPosition(position);
    }

    private void showPosition(int position) {
        // A position past the end leaves the title and box untouched; for example, an extra of 5
        // with 3 photos.
        if (position < mPhotos.size()) {
            // The counter is one-based: position 0 of 12 photos reads "1/12".
            mTitleBar.setTitle((position + 1) + "/" + mPhotos.size());
            mCheckBox.setChecked(mPhotos.get(position).isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_nav_bar_item) {
            // The selection already lives in the provider, so setting the result and finishing is
            // all OK has to do.
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.cb_preview && mPager.getCurrentItem() < mPhotos.size()) {
            ImageEntry photo = mPhotos.get(mPager.getCurrentItem());
            // The CheckBox has toggled itself before onClick runs, so isChecked is the new state.
            // Unchecked removes the photo; checked tries to add it and turns the box back off when
            // addSelectedPhoto refuses, for example a 4th photo with a limit of 3.
            if (!mCheckBox.isChecked()) {
                mSelectorProvider.getSelected().remove(photo);
            } else if (!mSelectorProvider.addSelectedPhoto(photo)) {
                mCheckBox.setChecked(false);
            }
            // Runs after any revert, so a refused add leaves the photo's flag false.
            photo.setChecked(mCheckBox.isChecked());
        }
    }

    @Override
    public boolean onBackStack() {
        finish();
        return true;
    }
}
