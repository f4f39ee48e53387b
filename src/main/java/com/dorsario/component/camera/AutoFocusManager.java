/*
 * Repeats autofocus on one camera every three seconds from a pooled background task until it is
 * stopped. startFocus submits a loop, keyed to this object, that sleeps and then cancels and
 * restarts autofocus. stopFocus sets the stop flag, cancels the task keyed to this object and
 * cancels autofocus. Camera runtime errors are printed and then ignored, and the focus callback
 * does nothing.
 */
package com.dorsario.component.camera;

import android.hardware.Camera;

import com.dorsario.baselib.threadpool.ThreadManager;

class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final String TAG = "AutoFocusManager";

    private static final long AUTO_FOCUS_INTERVAL_MS = 3000L;

    /**
     * Read by the background loop and set only by stopFocus; nothing resets it, so a later
     * startFocus loop exits at its first check.
     */
    private boolean stopped = false;
    private final Camera mCamera;

    AutoFocusManager(Camera camera) {
        mCamera = camera;
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {

    }

    public synchronized void startFocus() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    try {
                        Thread.sleep(AUTO_FOCUS_INTERVAL_MS);
                    } catch (InterruptedException e) {
                    }

                    requestFocus();
                }
            }
        }, this);
    }

    public synchronized void stopFocus() {
        stopped = true;
        ThreadManager.getInstance().cancelTask(this, true);
        try {
            mCamera.cancelAutoFocus();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    private void requestFocus() {
        if (!stopped) {
            try {
                mCamera.cancelAutoFocus();
                mCamera.autoFocus(this);
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }
    }
}
