/*
 * Stand-in for Matisse (com.zhihu.matisse, Zhihu's image picker, not served): picks images through
 * the system picker (ACTION_GET_CONTENT, several at once when more than one may be chosen) and
 * reads the picked URIs from the result, at most maxSelectable of them. The picker draws its own
 * grid: countable, theme, orientation, thumbnail scale and image engine are kept by the real
 * library's own screen only and are taken here without effect.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The last request's limit, which obtainResult applies as Matisse's own screen would. */
    private static int sMaxSelectable = 1;

    private final Activity mActivity;
    private Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris.size() > sMaxSelectable ? new ArrayList<>(uris.subList(0, sMaxSelectable)) : uris;
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public Matisse theme(int themeId) {
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        sMaxSelectable = mMaxSelectable;
        String[] types = new String[mMimeTypes.size()];
        boolean imagesOnly = true;
        int i = 0;
        for (MimeType type : mMimeTypes) {
            types[i++] = type.mimeType;
            imagesOnly &= type.mimeType.startsWith("image/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(imagesOnly ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
