/*
 * Funnels every Rx event into one onEvaluated callback: each onNext value goes through as
 * non-final, completion repeats the last value (null if none came) as final, and an error passes
 * null with the throwable.
 */
package com.bluelinelabs.networking.rx;

import rx.Subscriber;

public abstract class MergedCompletionSubscriber<T> extends Subscriber<T> {

    private T lastObject;

    @Override
    public void onCompleted() {
        onEvaluated(lastObject, true, null);
    }

    @Override
    public void onError(Throwable e) {
        onEvaluated(null, true, e);
    }

    @Override
    public void onNext(T t) {
        lastObject = t;
        onEvaluated(t, false, null);
    }

    public abstract void onEvaluated(T t, boolean isFinal, Throwable throwable);

}
