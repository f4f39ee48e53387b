package com.dorsario.baselib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that hands each message to its owner, held weakly so that a pending message
 * does not keep a finished screen alive.
 */
public class CommonHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> mOwner;

    public CommonHandler(MessageHandler owner) {
        // Messages are always handled on the main thread, whichever thread built the handler.
        super(Looper.getMainLooper());
        // The caller must hold the owner strongly. An owner held only here is collected and its
        // messages dropped.
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler owner = mOwner.get();
        // Messages that arrive after the owner is gone are dropped silently.
        if (owner != null) {
            owner.handleMessage(msg);
        }
    }
}
