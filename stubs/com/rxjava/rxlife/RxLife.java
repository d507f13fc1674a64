package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Replacement for the lifecycle scope of the request library (not served): RxLife.toMain(owner)
 * names the screen whose lifetime bounds a call, whose answer comes on the main thread.
 */
public final class RxLife {

    final LifecycleOwner owner;

    private RxLife(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static RxLife toMain(LifecycleOwner owner) {
        return new RxLife(owner);
    }
}
