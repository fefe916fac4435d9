/*
 * An app-wide event bus. post pushes an event into one serialized PublishSubject, and toObservable
 * gives subscribers only the events of a given type posted after they subscribe. getDefault
 * creates the single shared instance lazily.
 */
package com.melnorio.common.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Description
 * 事件总线：post发出的事件，由toObservable按类型订阅（只收到订阅之后发出的事件）
 */

public class RxBus {

    private static volatile RxBus defaultInstance;
    /**
     * The SerializedSubject keeps onNext calls from different threads from overlapping.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        // The volatile field and the second null check make sure only one instance is created,
        // even when threads race.
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return bus.ofType(eventType);
    }
}
