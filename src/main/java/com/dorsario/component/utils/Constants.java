/*
 * Holds a scheme string and intent extra keys; TabFragmentActivity reads EXTRA_TAB to pick its
 * opening tab.
 */
package com.dorsario.component.utils;

public class Constants {

    public static final String COMPONENT_SCHEME = "terminus";

    public static final String EXTRA_CURRENT_ORIEN = "orien";

    public static final String EXTRA_TAB = "tab";

    public static final String EXTRA_IMAGE_NAME = "image.name";

    public static final String EXTRA_IMAGE_PATH = "image.path";

}
