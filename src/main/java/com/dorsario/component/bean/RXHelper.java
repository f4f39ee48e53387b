package com.dorsario.component.bean;

import com.dorsario.baselib.event.Event;
import com.dorsario.baselib.event.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the subscriptions of one screen: requests and background tasks run on the io scheduler
 * and answer on the main thread; {@link #unsubscribe()} drops them all when the screen goes.
 */
public class RXHelper {

    /**
     * It is cleared rather than unsubscribed, so the helper can take new subscriptions after
     * unsubscribe().
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public <E extends Event> Subscription observeEvent(Class<E> eventClass, Action1<? super E> onEvent,
                                                       Scheduler scheduler) {
        // An error only gets printed, and it still ends this subscription. Later events are not
        // delivered.
        return add(EventBus.getDefault().toObservable(eventClass)
                .observeOn(scheduler)
                .subscribe(onEvent, Throwable::printStackTrace));
    }

    /**
     * Hands the response's data to onNext when its code is 0, otherwise a {@link TaskException}
     * with the server's code and message to onError; transport failures go to onError as they are.
     */
    public <T> Subscription execute(Observable<TResponse<T>> observable, Action1<? super T> onNext,
                                    Action1<Throwable> onError) {
        // A refused response becomes an error, so onNext sees only the data of successful
        // responses.
        return executeTask(observable.flatMap(response -> response.isSuccess()
                ? Observable.just(response.data)
                : Observable.<T>error(new TaskException(response.code, response.message))), onNext, onError);
    }

    /**
     * Runs the task on the io scheduler and delivers on the main thread.
     */
    public <T> Subscription executeTask(Observable<T> observable, Action1<? super T> onNext,
                                        Action1<Throwable> onError) {
        // The work runs on io threads. Both callbacks run on the main thread, so they may touch
        // views.
        return add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    private Subscription add(Subscription subscription) {
        mSubscriptions.add(subscription);
        return subscription;
    }

    public void unsubscribe() {
        // Every subscription is unsubscribed, but the container stays usable for later calls.
        mSubscriptions.clear();
    }
}
