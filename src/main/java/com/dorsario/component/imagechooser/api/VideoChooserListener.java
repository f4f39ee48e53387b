package com.dorsario.component.imagechooser.api;

/**
 * Used to return the chosen video
 *
 */
public interface VideoChooserListener {
    /**
     * This has the same signature as ImageChooserListener.onError, so MediaChooserListener needs
     * only one onError for both.
     */
    void onVideoChosen(ChosenVideo video);
    void onError(String error);
}
