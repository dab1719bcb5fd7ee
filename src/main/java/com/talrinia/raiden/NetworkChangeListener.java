/*
 * Connectivity callback for RequestManager: it restarts the tracker's requests when the network
 * comes back, and does nothing when the connection is lost.
 */
package com.talrinia.raiden;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;
import com.bumptech.glide.manager.RequestTracker;

final class NetworkChangeListener implements ConnectivityListener {
    private final RequestTracker requestTracker;

    public NetworkChangeListener(RequestTracker t) {
        requestTracker = t;
    }

    @Override
    public final void onConnectivityChanged(boolean connected) {
        if (connected) {
            requestTracker.restartRequests();
        }
    }
}
