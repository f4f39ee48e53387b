/*
 * Feeds the picker grid with square cells, three per row, sized from the screen width. Entries are
 * split into two view types: an entry with an empty path becomes a camera button, and every other
 * entry becomes a PhotoItem bound to its image, checked flag and grid position. A camera click is
 * forwarded to the check listener's onCameraClicked, while photo clicks go to the item-click
 * callback.
 */
package com.dorsario.component.imagepicker.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.dorsario.component.R;
import com.dorsario.component.imagepicker.model.ImageEntry;
import com.dorsario.component.ptr.fragments.BaseListAdapter;

import java.util.ArrayList;

public class PhotoPickerAdapter extends BaseListAdapter<ImageEntry> implements View.OnClickListener{
    private static final int VIEW_TYPE_CAMERA = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private Context mContext;
    private int itemWidth;
    private int horizentalNum = 3;
    private PhotoItem.OnPhotoItemClickListener mCallback;
    private PhotoItem.OnPhotoItemCheckedListener listener;

    private AbsListView.LayoutParams itemLayoutParams;

    /**
     * Context is stored here first because setItemWidth reads resources through mContext, which
     * the public constructor needs.
     */
    private PhotoPickerAdapter(Context context, ArrayList<ImageEntry> models) {
        super(models);
        mContext = context;
    }

    public PhotoPickerAdapter(Context context, ArrayList<ImageEntry> models,
    		int screenWidth, PhotoItem.OnPhotoItemCheckedListener listener, PhotoItem.OnPhotoItemClickListener callback) {
        this(context, models);
        setItemWidth(screenWidth);
        this.listener = listener;
        mCallback = callback;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ImageEntry photoModel = getItem(position);
        return TextUtils.isEmpty(photoModel.getPath()) ? VIEW_TYPE_CAMERA : VIEW_TYPE_IMAGE;
    }

    public void setItemWidth(int screenWidth) {
        int horizentalSpace = mContext.getResources().getDimensionPixelSize(R.dimen.photo_item_horizontal_spacing);
        // With a 1080 px screen and 8 px spacing, (1080 - 2 * 8) / 3 = 354 after integer division.
        itemWidth = (screenWidth - (horizentalNum - 1) * horizentalSpace) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	if(getItemViewType(position) == VIEW_TYPE_CAMERA){
    		// A recycled view is reused only when it has the right class; the camera button needs
    		// no rebinding because its look is fixed.
    		if(convertView == null || !(convertView instanceof ImageButton)){
    			ImageButton imgBtn = new ImageButton(mContext);
    			imgBtn.setBackgroundResource(R.color.camera_item_bg);
    			imgBtn.setImageResource(R.drawable.ic_camera_grey);
    			imgBtn.setLayoutParams(itemLayoutParams);
    			imgBtn.setOnClickListener(this);
    			convertView = imgBtn;
    		}
    	}else{
    		
    		 PhotoItem item;

    	        if (convertView == null || !(convertView instanceof PhotoItem)) {
    	            item = new PhotoItem(mContext, listener);
    	            item.setLayoutParams(itemLayoutParams);
    	            convertView = item;
    	        } else {
    	            item = (PhotoItem) convertView;
    	        }

    	        ImageEntry photoModel = getItem(position);
    	        item.setImageDrawable(photoModel);
    	        item.setSelected(photoModel.isChecked());
    	        // The position passed is the grid position, which counts the camera cell, so the
    	        // activity shifts it back by one.
    	        item.setOnClickListener(mCallback, position);
    	        return convertView;
    		
    	}
    	
    	return convertView;
    }

	@Override
	public void onClick(View v) {
		// Camera clicks are dropped when no check listener was supplied.
		if(listener != null){
			listener.onCameraClicked();
		}
	}
}
