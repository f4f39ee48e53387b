package com.dorsario.component.imagechooser.api;

/**
 * A chosen file, handed to a {@link FileChooserListener}.
 */
public class ChosenFile {
}
