/*
 * Event carrying a boolean flag and a string id as public fields.
 */
package com.galvarel.carservice.views;

import com.dorsario.baselib.event.Event;

public class PaySuccEvent implements Event {
    public boolean flag;
    public String id;
}
