package com.dorsario.component.ptr;

import android.view.View;

public class PtrDefaultHandler {

    /**
     * A pull may start only while the content is scrolled to its top.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // A null content never blocks the pull. canScrollVertically(-1) is true while the content
        // can still scroll up.
        return content == null || !content.canScrollVertically(-1);
    }
}
