package com.galvarel.carservice.utils.su;

/**
 * A message on the {@link RxBus}: a code saying what happened and a text that goes with it.
 */
public class MessageEvent {
    /**
     * Final fields, so a posted event cannot change between its subscribers.
     */
    private final int code;
    private final String msg;

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
