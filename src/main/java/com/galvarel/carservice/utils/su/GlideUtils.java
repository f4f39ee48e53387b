package com.galvarel.carservice.utils.su;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading shared by the Q&A screens.
 */
public class GlideUtils {

    /**
     * 问答图片：按控件大小居中裁剪
     */
    public static void displayQa(Context context, String url, ImageView imageView) {
        // with(context) ties the request to that context's lifetime.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
