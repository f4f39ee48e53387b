package com.dorsario.baselib.su.lisenter;

/**
 * What a {@link com.dorsario.baselib.su.CommonSubscriber} hands on: start, each value, the end or
 * the failure.
 */
public abstract class Callback<T> {

    /**
     * Optional. CommonSubscriber calls it after showing its dialog.
     */
    public void onStart() {
    }

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    public abstract void onNext(T t);
}
