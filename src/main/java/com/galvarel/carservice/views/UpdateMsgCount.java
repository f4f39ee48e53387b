/*
 * Event with no fields; subscribers react to its type alone.
 */
package com.galvarel.carservice.views;

import com.dorsario.baselib.event.Event;

public class UpdateMsgCount implements Event {
}
