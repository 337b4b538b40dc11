/*
 * Wraps an SDK callback and passes null to the manager's setPassword on success. Error and
 * progress events are forwarded unchanged, and a null delegate is tolerated by skipping the
 * forward.
 */
package com.example.huihui.connect;

import com.easemob.EMCallBack;

final class ForwardingCallback implements EMCallBack {
    final ConnectionManager provider;
    private final EMCallBack delegate;

    ForwardingCallback(ConnectionManager connectionManager, EMCallBack emCallBack) {
        this.provider = connectionManager;
        this.delegate = emCallBack;
    }

    @Override
    public final void onError(int i, String str) {
        if (this.delegate != null) {
            this.delegate.onError(i, str);
        }
    }

    @Override
    public final void onProgress(int i, String str) {
        if (this.delegate != null) {
            this.delegate.onProgress(i, str);
        }
    }

    @Override
    public final void onSuccess() {
        // Runs before the delegate's onSuccess, so the null has already reached setPassword when
        // the delegate learns of success.
        this.provider.setPassword(null);
        if (this.delegate != null) {
            this.delegate.onSuccess();
        }
    }
}
