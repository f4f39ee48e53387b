/*
 * Builds one list row per album: a recycled row is reused when the list offers one, the cover
 * image is loaded from the album's recent path as a local file, and the name, count and checked
 * mark are filled in on every call.
 */
package com.dorsario.component.imagepicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsario.component.R;
import com.dorsario.component.imagepicker.model.AlbumEntry;
import com.dorsario.component.ptr.fragments.BaseListAdapter;

import java.util.ArrayList;

/**
 * Rows of the album list: cover, name, photo count, and a mark on the album shown.
 */
public class AlbumAdapter extends BaseListAdapter<AlbumEntry> {
    private final Context mContext;

    public AlbumAdapter(Context context, ArrayList<AlbumEntry> albums) {
        super(albums);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves attaching to the list. A recycled convertView
        // skips inflation, so every field below is set on each call to overwrite the previous
        // album's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_album_item, parent, false);
        }
        AlbumEntry album = getItem(position);
        Glide.with(mContext).load("file://" + album.getRecent()).placeholder(R.drawable.photo_item_placeholder)
                .into((ImageView) convertView.findViewById(R.id.iv_album_cover));
        ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_album_count)).setText(String.valueOf(album.getCount()));
        // GONE rather than INVISIBLE, so an unchecked row does not keep empty space for the mark.
        convertView.findViewById(R.id.iv_album_checked).setVisibility(album.isChecked() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
