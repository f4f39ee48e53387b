/*
 * Groups ImageEntry items under one album name, optionally with a camera placeholder entry kept at
 * index 0 of imageList. getPhotos and getCount hide that placeholder, and sortImagesByTimeDesc
 * orders only the real photos and takes the cover from them.
 */
package com.dorsario.component.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumEntry implements Serializable {
    public final String name;
    public ImageEntry coverImage;
    public final ArrayList<ImageEntry> imageList = new ArrayList<>();
    public boolean isChecked;
    private boolean mHasCamera;

    public AlbumEntry(String name) {
        this.name = name;
    }

    public void addPhoto(ImageEntry photo) {
        imageList.add(photo);
    }

    /**
     * The mHasCamera guard stops a second call from adding a second placeholder; any photos added
     * earlier shift one place right.
     */
    public void addCameraPhoto() {
        if (!mHasCamera) {
            imageList.add(0, new ImageEntry(""));
            mHasCamera = true;
        }
    }

    public void sortImagesByTimeDesc() {
        // An empty album returns early and keeps its coverImage, because get(0) below would throw.
        if (getPhotos().size() == 0) {
            return;
        }
        // With a placeholder, this sorts the subList view, so imageList is reordered in place from
        // index 1 on.
        Collections.sort(getPhotos(), new Comparator<ImageEntry>() {
            @Override
            public int compare(ImageEntry lhs, ImageEntry rhs) {
                long ld = lhs.dateAdded;
                long rd = rhs.dateAdded;


                // Newest first: lhs dateAdded 100 and rhs 200 give 100, a positive result, so rhs
                // sorts ahead.
                long result = rd - ld;
                return (int) result;
            }
        });
        // The cover is the newest photo; the camera placeholder stays at index 0.
        coverImage = getPhotos().get(0);
    }

    public int getCount() {
        return mHasCamera ? imageList.size() - 1 : imageList.size();
    }

    public String getName() {
        return name;
    }

    public String getRecent() {
        return coverImage != null ? coverImage.getThumbnailPath() : "";
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isCheck){
        isChecked = isCheck;
    }

    public List<ImageEntry> getPhotos() {
        return mHasCamera ? imageList.subList(1, imageList.size()) : imageList;
    }

    public boolean hasCameraEntry() {
        return mHasCamera;
    }
}
