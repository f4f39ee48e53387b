package com.dorsario.baselib.rx;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Wraps a blocking task so it runs when subscribed, on whichever scheduler the caller picks.
 */
public class ObservableHelper {

    public static <T> Observable<T> create(Callable<T> task) {
        // Nothing runs until subscription, and each subscriber runs the task again.
        return Observable.fromCallable(task);
    }
}
