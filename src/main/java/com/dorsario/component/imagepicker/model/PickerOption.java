package com.dorsario.component.imagepicker.model;

/**
 * Plain holder of picker settings; pickMode takes MODE_SINGLE_IMAGE or MODE_MULTIPLE_IMAGES.
 */
public class PickerOption {
    /**
     * single image mode
     */
    public static final int MODE_SINGLE_IMAGE = 0;

    /**
     * multi images mode
     */
    public static final int MODE_MULTIPLE_IMAGES = 1;

    /**
     * option: whether videos are shown, default is false
     */
    public boolean videosEnabled = false;

    /**
     * option: picker should work in single image mode or mulit image mode
     */
    public int pickMode = MODE_MULTIPLE_IMAGES;
}
