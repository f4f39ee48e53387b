package com.dorsario.baselib.event;

/**
 * Marker interface for all events
 */
public interface Event {
}
