/*
 * Callback contract that reports a processed ChosenImage with a publish flag, or an error reason.
 */
package com.dorsario.component.imagechooser.threads;

import com.dorsario.component.imagechooser.api.ChosenImage;

public interface ImageProcessorListener {

    void onProcessedImage(ChosenImage image, boolean toPublish);

    void onError(String reason);
}
