/*
 * Routes the chat SDK's connection events to ConnectionManager. A connect event triggers the
 * static connected notification, a conflict disconnect goes to the instance's conflict handler,
 * and any other disconnect triggers the static disconnected notification.
 */
package com.example.huihui.connect;

import com.easemob.EMConnectionListener;

final class ConnectionStateListener implements EMConnectionListener {
    final ConnectionManager provider;

    ConnectionStateListener(ConnectionManager connectionManager) {
        this.provider = connectionManager;
    }

    @Override
    public final void onConnected() {
        ConnectionManager.notifyConnected();
    }

    @Override
    public final void onDisconnected(int i) {
        // -1014 is the SDK's connection-conflict error code
        if (i == -1014) {
            this.provider.onConnectionConflict();
        } else {
            ConnectionManager.notifyDisconnected();
        }
    }
}
