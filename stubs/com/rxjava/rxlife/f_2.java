package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import g.a.a.g.a;
import k.f.i.q;

/**
 * Replacement for the request library's lifecycle-bound call (not served): c(observer) sends the
 * request and hands the answer (f, then a) or the failure (onError) to the observer on the main
 * thread; nothing reaches a destroyed screen.
 */
public final class f_2<T> {

    private final q<T> call;
    private final h_2 scope;
    private final Handler main = new Handler(Looper.getMainLooper());

    public f_2(q<T> call, h_2 scope) {
        this.call = call;
        this.scope = scope;
    }

    public void c(a<T> observer) {
        call.enqueue(model -> main.post(() -> {
            if (alive()) {
                observer.f(model);
                observer.a();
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
