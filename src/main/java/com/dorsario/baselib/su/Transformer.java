package com.dorsario.baselib.su;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Moves a request's work to the io threads and its results to the main thread.
 */
public class Transformer {

    public static <T> Observable.Transformer<T, T> cutoverSchedulers() {
        // subscribeOn runs the upstream work on io threads. observeOn delivers onNext, onCompleted
        // and onError on the main thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
