/*
 * Grid cell for one ImageEntry. It loads the entry's thumbnail with Glide and shows ivPhotoBg
 * while checked. Its checkbox follows PhotoPickerActivity.isShowCheckBox when hosted there.
 * OnPhotoItemCheckedListener accepts or refuses each user toggle, and a refused toggle is
 * reverted. setSelected and updateCheckStatus change the check from code. A tap on the cell goes
 * to OnPhotoItemClickListener with the position given to setOnClickListener(l, position).
 * setImageDrawable must come before any check change, because the handlers read photo.
 */
package com.dorsario.component.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dorsario.component.R;
import com.dorsario.component.imagepicker.model.ImageEntry;

public class PhotoItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private PhotoItem(Context context) {
		super(context);
	}

	public PhotoItem(Context context, OnPhotoItemCheckedListener checkedChangedListener) {
		this(context);
		LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this,
				true);
		this.listener = checkedChangedListener;
		this.setOnClickListener(this);
		ivPhoto = (ImageView) findViewById(R.id.iv_photo);
		ivPhotoBg = (ImageView) findViewById(R.id.iv_photo_bg);
		cbPhoto = (CheckBox) findViewById(R.id.cb_photo);
		// 仅在PhotoPickerActivity中按其设置显示或隐藏复选框
		if (context instanceof Activity && context instanceof PhotoPickerActivity){

            if (((PhotoPickerActivity)context).isShowCheckBox()){
                cbPhoto.setVisibility(VISIBLE);
            }else {
                cbPhoto.setVisibility(GONE);
            }

		}

		cbPhoto.setOnCheckedChangeListener(this);
	}

	private CheckBox cbPhoto;
	private ImageView ivPhoto, ivPhotoBg;
	private ImageEntry photo;
	private OnPhotoItemCheckedListener listener;
	private boolean isCheckAll;
	private int position;
	private OnPhotoItemClickListener l;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// During setSelected, isCheckAll skips the listener, so a check set from code is always
		// accepted and written to photo.
		if (isCheckAll
				|| listener
						.onCheckedChanged(photo, buttonView, isChecked)) {
			updateCheckStatus(isChecked);
			photo.setChecked(isChecked);
		} else {
			// Reverting fires this handler again with the old value, which asks the listener once
			// more.
			buttonView.setChecked(!isChecked);
		}
	}

	private void updateCheckStatus(boolean isChecked) {
		if (isChecked) {
			ivPhotoBg.setVisibility(View.VISIBLE);
		} else {
			ivPhotoBg.setVisibility(View.GONE);
		}

	}

	public void updateCheckStatus(){
		// Resyncs the checkbox from the model only when the two differ, without asking the
		// listener.
		if (cbPhoto.isChecked() != photo.isChecked()) {
			setCheckedNoNotify(photo.isChecked());
			updateCheckStatus(photo.isChecked());
		}
	}
	private void setCheckedNoNotify(boolean checked) {
		// Detaching the listener keeps this change from reaching onCheckedChanged and the veto.
		cbPhoto.setOnCheckedChangeListener(null);
		cbPhoto.setChecked(checked);
		cbPhoto.setOnCheckedChangeListener(this);
	}

	public void setImageDrawable(ImageEntry photo) {
		this.photo = photo;
		Glide.with(getContext()).load("file://" + photo.getThumbnailPath()).placeholder(R.drawable.photo_item_placeholder).into(ivPhoto);
	}

	private void setDrawingable(){
		ivPhoto.setDrawingCacheEnabled(true);
		ivPhoto.buildDrawingCache();
	}

	@Override
	public void setSelected(boolean selected) {
		// This skips super, so the View selected state never changes. It does nothing until a
		// photo is bound, because the check handler writes to photo.
		if (photo != null){
			isCheckAll = true;
			cbPhoto.setChecked(selected);
			isCheckAll = false;
		}
	}

	public interface OnPhotoItemCheckedListener {
		public boolean onCheckedChanged(ImageEntry photo,
				CompoundButton buttonView, boolean isChecked);

		public void onCameraClicked();
	}

	public void setOnClickListener(OnPhotoItemClickListener l,
			final int position) {
		this.l = l;
		this.position = position;
	}

	public interface OnPhotoItemClickListener {
		public void onPhotoItemClick(int position);
	}

	@Override
	public void onClick(View v) {
		// With no click listener set, a tap on the cell is ignored.
		if (l != null)
			l.onPhotoItemClick(position);
	}
}
