package com.dorsario.component.imagecroper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Interface that abstract how to load Bitmap into ImageView.
 */
public interface BitmapLoader {

    /**
     * This method is the responsible to load the bitmap into the imageView.
     * Although the target imageView is passed in, you don't need to manually set the bitmap in the imageview, you may do it with an async operation.
     *
     * @param sourceImage Object that holds information of the source image.
     * @param imageView Target view to load the bitmap.
     */
    void load(@Nullable Object sourceImage, @NonNull ImageView imageView);
}
