/*
 * Constant picker defaults: cyclic on, type ALL, text size 20, and opaque ARGB colors, black
 * except light gray for TV_NORMAL_COLOR.
 */
package com.dorsario.component.pickerview.config;

import com.dorsario.component.pickerview.data.Type;

public class DefaultConfig {
    public static final boolean CYCLIC = true;
    public static final Type TYPE = Type.ALL;
    public static final int COLOR = 0xFF000000;
    public static final int TV_NORMAL_SIZE = 20;
    public static final int TV_SELECTOR_COLOR = 0xFF000000;
    public static final int TV_NORMAL_COLOR = 0xFFCCCCCC;
    public static final int TOOLBAR_TV_COLOR = 0xFF000000;
}
