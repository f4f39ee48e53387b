package com.galvarel.carservice.garage.event;

import com.dorsario.baselib.event.Event;

/**
 * The title a mutual-care web page asks its screen to show (URL-encoded).
 */
public class NocationTitleEvent implements Event {
    /**
     * Holds the page's text still URL-encoded, so it must be decoded before display.
     */
    public String title;
}
