package com.galvarel.carservice.garage.event;

import com.dorsario.baselib.event.Event;

/**
 * Asks the mutual-care web page to load this url again, after a screen it opened has done its job.
 */
public class ReseshUrlEvent implements Event {
    public String url;

    /**
     * LoginActivity posts this with the "url" extra it was started with.
     */
    public ReseshUrlEvent(String url) {
        this.url = url;
    }
}
