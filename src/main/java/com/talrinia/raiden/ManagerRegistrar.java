/*
 * Adds a RequestManager to a Lifecycle's listeners. RequestManager posts this to the main thread
 * when it is built on a background thread.
 */
package com.talrinia.raiden;

import com.bumptech.glide.manager.Lifecycle;

final class ManagerRegistrar implements Runnable {
    private RequestManager requestManager;
    private Lifecycle lifecycle;

    ManagerRegistrar(RequestManager manager, Lifecycle target) {
        requestManager = manager;
        lifecycle = target;
    }

    @Override
    public final void run() {
        lifecycle.addListener(requestManager);
    }
}
