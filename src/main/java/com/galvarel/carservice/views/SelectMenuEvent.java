/*
 * Event with no fields; only its type is seen by subscribers.
 */
package com.galvarel.carservice.views;

import com.dorsario.baselib.event.Event;

public class SelectMenuEvent implements Event{
}
