package com.dorsario.component.imagechooser.api;

/**
 * Used to return the chosen file
 *
 */
public interface FileChooserListener {
    /**
     * Receives the chosen file; failures arrive through onError as text.
     */
    void onFileChosen(ChosenFile file);
    void onError(String error);
}
