package com.dorsario.component.imagechooser.api;

/**
 *
 * Used to return the result for a image or video.
 *
 */
public interface MediaChooserListener extends ImageChooserListener, VideoChooserListener {
}
