package com.dorsario.component.imagechooser.api;

/**
 * A chosen video, handed to a {@link VideoChooserListener}.
 */
public class ChosenVideo {
}
