/*
 * Fixed record of one entry in an image selection. It holds a Uri, an int addImage value and a
 * display flag. All three are set only in the constructor and never change after that. toString
 * prints all three fields.
 */
package com.galvarel.carservice.qa.bean;

import android.net.Uri;

public class SelectedItem {

    private Uri uri;
    private int addImage;
    private boolean isDisplay;

    public SelectedItem(Uri uri, int addImage, boolean isDisplay) {
        this.uri = uri;
        this.addImage = addImage;
        this.isDisplay = isDisplay;
    }

    public Uri getUri() {
        return uri;
    }

    public int getAddImage() {
        return addImage;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    @Override
    public String toString() {
        return "SelectedItem{" +
                "uri=" + uri +
                ", addImage=" + addImage +
                ", isDisplay=" + isDisplay +
                '}';
    }
}
