package com.dorsario.component.imagechooser.api;

/**
 * Used to return the processed file
 *
 */
public interface ImageChooserListener {
    /**
     * @param image The image object containing its details returned by the image processing library
     */
    void onImageChosen(ChosenImage image, boolean isLast);
    /**
     * Receives error text from the manager in place of an image.
     */
    void onError(String error);
}
