package com.dorsario.component.imagepicker.utils;

import com.dorsario.component.imagepicker.model.AlbumEntry;

import java.util.List;

/**
 * Receives the result of PhotoSelectorProvider.getAlbums.
 */
public interface OnAlbumLoadedListener {
    /**
     * Called on the UI thread with the albums, the one of all photos first.
     */
    void onAlbumLoaded(List<AlbumEntry> albums);
}
