/*
 * Holds the request codes a chooser is built with; ImageChooserManager accepts only the picture
 * pick, capture and browse codes.
 */
package com.dorsario.component.imagechooser.api;

/**
 * 1. Add new multimedia file type here
 *
 */

public interface ChooserType {
    /**
     * Values must stay distinct, since submit compares the returned request code with the
     * chooser's type.
     */
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_VIDEO = 292;
    public static final int REQUEST_BROWSER_PICTURE = 293;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
    public static final int REQUEST_PICK_VIDEO = 295;
    public static final int REQUEST_PICK_PICTURE_OR_VIDEO = 300;
    public static final int REQUEST_PICK_FILE = 500;
}
