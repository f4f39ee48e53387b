package com.galvarel.carservice.garage.event;

import com.dorsario.baselib.event.Event;

/**
 * The car model picked at the end of the brand, type and year screens: its id and display name.
 */
public class SelectCarBandEvent implements Event {
    public String id;
    public String name;

    /**
     * Both values come from the last picker screen; name is only the display text for id.
     */
    public SelectCarBandEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
