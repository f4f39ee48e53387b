package com.dorsario.component.imagepicker.model;

import java.io.Serializable;

/**
 * One photo of the picker, by its file path ("" stands for the camera cell); equal when the paths
 * are.
 */
public class ImageEntry implements Serializable {
    private final String path;
    /**
     * Public and mutable, and not part of equality.
     */
    public long dateAdded;
    private boolean checked;

    public ImageEntry(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The picture the grid shows: the photo itself, scaled down by the image loader.
     */
    public String getThumbnailPath() {
        // The same path as getPath().
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the path only, so lookups find an entry whatever its checked state or
        // date. Two null paths are equal.
        return o instanceof ImageEntry && (path == null ? ((ImageEntry) o).path == null : path.equals(((ImageEntry) o).path));
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
