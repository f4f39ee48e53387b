/*
 * Callback contract that reports either one processed ChosenVideo or an error reason.
 */
package com.dorsario.component.imagechooser.threads;

import com.dorsario.component.imagechooser.api.ChosenVideo;

public interface VideoProcessorListener {

    void onProcessedVideo(ChosenVideo video);

    void onError(String reason);
}
