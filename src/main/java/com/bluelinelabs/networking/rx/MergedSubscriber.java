/*
 * Routes onNext values and errors into one onEvaluated callback, with either the value or the
 * throwable left null; completion is ignored, so there is no final call.
 */
package com.bluelinelabs.networking.rx;

import rx.Subscriber;

public abstract class MergedSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onEvaluated(null, e);
    }

    @Override
    public void onNext(T t) {
        onEvaluated(t, null);
    }

    public abstract void onEvaluated(T t, Throwable throwable);

}
