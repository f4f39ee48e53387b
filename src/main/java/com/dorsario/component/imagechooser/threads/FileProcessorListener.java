/*
 * Callback contract that reports either one processed ChosenFile or an error reason.
 */
package com.dorsario.component.imagechooser.threads;

import com.dorsario.component.imagechooser.api.ChosenFile;

public interface FileProcessorListener {

    void onProcessedFile(ChosenFile image);

    void onError(String reason);
}
