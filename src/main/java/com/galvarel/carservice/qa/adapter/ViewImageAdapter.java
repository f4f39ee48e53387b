/*
 * Supplies one image view per position to an AbsListView container. Whatever getItem returns is
 * loaded with Glide, so T can be any model Glide accepts, such as a URL string or a Uri.
 */
package com.galvarel.carservice.qa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.base.BaseAdapter;

/**
 * One 100dp centre-cropped image per row: image URLs under an answer, or the picked photos (Uri)
 * of a question being asked.
 */
public class ViewImageAdapter<T> extends BaseAdapter<T> {

    public ViewImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Only a new view gets the centre-crop scale and the
        // 100dp height, which keeps every row the same height.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(100f)));
        }
        // The placeholder colour shows until the load finishes, so a recycled view does not keep
        // showing its previous image.
        Glide.with(getContext()).load(getItem(position)).placeholder(R.color.comp_placeholder).into(imageView);
        return imageView;
    }
}
