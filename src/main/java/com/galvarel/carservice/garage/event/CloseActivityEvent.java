package com.galvarel.carservice.garage.event;

import com.dorsario.baselib.event.Event;

/**
 * Asks the garage screens still open behind the current one to close.
 */
public class CloseActivityEvent implements Event {
}
