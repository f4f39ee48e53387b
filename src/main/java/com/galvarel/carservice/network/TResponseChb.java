package com.galvarel.carservice.network;

/**
 * Envelope of the finance gateway's answers; data holds the payload.
 */
public class TResponseChb<T> {

    /**
     * Null when the answer has no data key. Gson fills it using the declared type argument.
     */
    public T data;
}
