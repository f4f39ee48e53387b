/*
 * Process-wide singleton that turns raw sensor degrees into coarse rotations of 0, -90 or 90 and
 * passes the current and previous value to every registered listener. The sensor runs only while
 * the list holds at least one listener. Angles in the gaps between bands, such as 45, keep the
 * previous value. Both 0 and 180 map to 0. Listeners are called on every sensor event, even when
 * the value has not changed.
 */
package com.dorsario.component.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.List;

public class OrientationManager extends OrientationEventListener {

    private static OrientationManager mInstance;
    private final List<OrienChangedListener> listeners = new ArrayList<>();
    private int mLastOrien = 0;
    private int mCurrOrien = 0;

    private OrientationManager(Context context) {
        super(context);
    }

    public static synchronized OrientationManager getInstance(Context context) {
        if (mInstance == null) {
            // The first context passed is kept for the lifetime of the singleton; later contexts
            // are ignored.
            mInstance = new OrientationManager(context);
        }

        return mInstance;
    }

    public void addOrientationManagerListener(OrienChangedListener listener) {
        // Enables the sensor on the first registration; the same listener can be added twice and
        // is then called twice.
        if (listeners.isEmpty()) {
            enable();
        }
        listeners.add(listener);
    }

    public void removeOrientationManagerListener(OrienChangedListener listener) {
        listeners.remove(listener);
        // Disables the sensor once the last listener is removed.
        if (listeners.isEmpty()) {
            disable();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {

        // Values outside every band, including the unknown value -1, leave mCurrOrien unchanged.
        if ((orientation >= 0 && orientation <= 30) || (orientation > 330 && orientation <= 360)) {
            mCurrOrien = 0;
        } else if (orientation > 60 && orientation <= 120) {
            mCurrOrien = -90;
        } else if (orientation > 150 && orientation <= 210) {
            mCurrOrien = 0;
        } else if (orientation > 240 && orientation <= 300) {
            mCurrOrien = 90;
        }

        for (OrienChangedListener listener : listeners) {
            if (listener != null) {
                listener.OrienChanged(mCurrOrien, mLastOrien);
            }
        }
        // Updated after notifying, so listeners receive the previous bucket as lastOrien.
        mLastOrien = mCurrOrien;

    }

    public interface OrienChangedListener {
        void OrienChanged(int currentOrien, int lastOrien);
    }
}
