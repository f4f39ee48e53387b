package com.dorsario.component.bean;

/**
 * A request that reached the server and was refused: the response's code was not 0. The message
 * is the one the server sent.
 */
public class TaskException extends Exception {

    private final int code;

    /**
     * RXHelper.execute builds this only from a response that failed isSuccess().
     */
    public TaskException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
