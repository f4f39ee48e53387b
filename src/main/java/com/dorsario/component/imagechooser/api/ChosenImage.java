package com.dorsario.component.imagechooser.api;

/**
 * A chosen image: its copy in the chooser's folder, its thumbnail and its size in pixels.
 */
public class ChosenImage {
    private final String filePathOriginal;
    private final String fileThumbnail;
    private final int mediaWidth;
    private final int mediaHeight;

    /**
     * The width and height are the pixel size as decoded from the file's bounds.
     */
    public ChosenImage(String filePathOriginal, String fileThumbnail, int mediaWidth, int mediaHeight) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    /**
     * The thumbnail, or the original when the chooser made none.
     */
    public String getFileThumbnail() {
        // Callers get a path to show whenever the original is set.
        return fileThumbnail != null ? fileThumbnail : filePathOriginal;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }
}
