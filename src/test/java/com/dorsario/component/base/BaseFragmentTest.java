/*
 * Drives BaseFragment.sendRequest with ready-made responses. A zero code must hand the data to the
 * success callback, and a non-zero code must hand the error callback a TaskException that carries
 * the response's code and message.
 */
package com.dorsario.component.base;

import android.os.Looper;

import com.dorsario.component.bean.TResponse;
import com.dorsario.component.bean.TaskException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Builds a response by setting its public code, data and message fields directly.
     */
    private static TResponse<String> response(int code, String data, String message) {
        TResponse<String> response = new TResponse<>();
        response.code = code;
        response.data = data;
        response.message = message;
        return response;
    }

    /**
     * Polls up to 200 times with 10 ms sleeps, about two seconds, and idles the main looper on
     * each pass so callbacks queued there get to run. It stops as soon as either reference holds a
     * value.
     */
    private static void await(AtomicReference<?> a, AtomicReference<?> b) throws InterruptedException {
        for (int i = 0; i < 200 && a.get() == null && b.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendRequestHandsTheDataOnSuccessAndATaskExceptionOnANonZeroCode() throws InterruptedException {
        BaseFragment fragment = new BaseFragment();
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();

        fragment.sendRequest(Observable.just(response(0, "car list", null)), data::set, error::set);
        await(data, error);
        assertEquals("car list", data.get());
        assertNull(error.get());

        // Clearing data lets the second wait block until the new outcome arrives. error is still
        // null because the first, successful request never set it.
        data.set(null);
        // Code 3 is non-zero, so the error callback should receive a TaskException built from this
        // code and message instead of the data callback receiving null.
        fragment.sendRequest(Observable.just(response(3, null, "登录已过期")), data::set, error::set);
        await(data, error);
        assertNull(data.get());
        assertTrue(error.get() instanceof TaskException);
        assertEquals(3, ((TaskException) error.get()).getCode());
        assertEquals("登录已过期", error.get().getMessage());
    }
}
