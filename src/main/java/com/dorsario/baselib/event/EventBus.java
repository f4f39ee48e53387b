package com.dorsario.baselib.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide bus: {@link #post} hands an event to every subscriber of its class.
 */
public class EventBus {

    private static final EventBus sDefault = new EventBus();

    /**
     * Serialized so posts from several threads reach subscribers one at a time. A subscriber only
     * gets events posted after it subscribed.
     */
    private final Subject<Event, Event> mBus = new SerializedSubject<>(PublishSubject.<Event>create());

    public static EventBus getDefault() {
        return sDefault;
    }

    public void post(Event event) {
        mBus.onNext(event);
    }

    /**
     * ofType also passes subclasses of the given event class.
     */
    public <E extends Event> Observable<E> toObservable(Class<E> eventType) {
        return mBus.ofType(eventType);
    }
}
