package com.selsavex.core;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus. Any object posted reaches every subscriber of {@link #toObservable()}.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event != null) {
            subject.onNext(event);
        }
    }

    public Observable<Object> toObservable() {
        return subject;
    }
}
