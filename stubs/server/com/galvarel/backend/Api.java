/* Part of the stand-in for the app's back end, which can't be had here: see BackendServer. */
package com.galvarel.backend;

/**
 * One area of the back end: registers its paths on the server.
 */
interface Api {

    void register(BackendServer server);

    /** Computes an answer from the call and the store; its result becomes the envelope's data. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused request: the envelope carries this code and message. */
    class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        Refusal(String message) {
            this(1, message);
        }
    }
}
