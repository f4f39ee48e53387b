package com.galvarel.carservice.utils.su;

import com.galvarel.carservice.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * The app's bus: {@link #post} hands any object, from any thread, to the subscribers of its class
 * on the main thread. Subscriptions are kept under a key (the screen that made them) and ended
 * together by {@link #unSubscribe}.
 */
public class RxBus {
    private static final String TAG = "RxBus";
    private static final RxBus sDefault = new RxBus();

    /**
     * Serialized so that posts from several threads reach subscribers one at a time. A
     * PublishSubject replays nothing: subscribers see only what is posted after they subscribe.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Object, CompositeSubscription> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * ofType also passes subclasses of type. A handler that throws is logged and ends its own
     * subscription. The returned subscription is not kept here; hand it to addSubscription.
     */
    public <T> Subscription doSubscribe(Class<T> type, Action1<T> onEvent) {
        return mBus.ofType(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEvent, e -> LogHelper.w(TAG, "subscriber failed", e));
    }

    /**
     * Synchronized because the map is a plain HashMap. Keys match by equals.
     */
    public synchronized void addSubscription(Object key, Subscription subscription) {
        CompositeSubscription subscriptions = mSubscriptions.get(key);
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
            mSubscriptions.put(key, subscriptions);
        }
        subscriptions.add(subscription);
    }

    /**
     * An unknown key does nothing. The key can be used again afterwards.
     */
    public synchronized void unSubscribe(Object key) {
        CompositeSubscription subscriptions = mSubscriptions.remove(key);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
