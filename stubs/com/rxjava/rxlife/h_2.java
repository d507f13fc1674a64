package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Replacement for the lifecycle scope of the request library (not served): h_2.c(owner) names
 * the screen whose lifetime bounds a call.
 */
public final class h_2 {

    final LifecycleOwner owner;

    private h_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner);
    }
}
