/*
 * Holds the string keys for intent extras naming a fragment class, an activity name, a title, a
 * URL and an animation-disable flag.
 */
package com.dorsario.component.utils;

public class ComponentConstants {

    public static final String EXTRA_FRAGMENT_CLASS = "extra.fragcls";

    public static final String EXTRA_ACTIVITY_NAME = "extra.activityname";

    public static final String EXTRA_TITLE = "extra.title";

    public static final String EXTRA_URL = "extra.url";

    public static final String EXTRA_DISABLE_ANIM = "extra.disable_anim";

}
