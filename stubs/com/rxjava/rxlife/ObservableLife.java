package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import rxhttp.wrapper.param.ObservableCall;

/**
 * Replacement for the request library's lifecycle-bound call (not served): subscribe(observer)
 * sends the request and hands the answer (onNext, then onComplete) or the failure (onError) to the
 * observer on the main thread; nothing reaches a destroyed screen.
 */
public final class ObservableLife<T> {

    private final ObservableCall<T> call;
    private final RxLife scope;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ObservableLife(ObservableCall<T> call, RxLife scope) {
        this.call = call;
        this.scope = scope;
    }

    public void subscribe(Observer<? super T> observer) {
        observer.onSubscribe(Disposable.empty());
        call.enqueue(model -> main.post(() -> {
            if (alive()) {
                observer.onNext(model);
                observer.onComplete();
            }
        }), error -> main.post(() -> {
            if (alive()) {
                observer.onError(error);
            }
        }));
    }

    private boolean alive() {
        return scope.owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
