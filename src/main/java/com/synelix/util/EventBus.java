package com.synelix.util;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * App-wide events, each published under a name. Subscribers only see events published after they
 * subscribe.
 */
public final class EventBus {
    private static final PublishSubject<Event> sBus = PublishSubject.create();

    /**
     * Values published under name that are null or of the given type, buffered for a subscriber
     * that takes them later, e.g. on the main looper.
     */
    public static <T> Observable<T> busForEvent(Class<T> eventClass, String name) {
        return sBus.onBackpressureBuffer().filter(event -> event.name.equals(name) && (event.value == null || eventClass.isInstance(event.value)))
                .map(event -> eventClass.cast(event.value));
    }

    public static void publish(String name, Object value) {
        sBus.onNext(new Event(name, value));
    }

    private static class Event {
        final String name;
        final Object value;

        Event(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
