/*
 * Receives the outcome of the Qzone share started by QzoneShareRunnable; the cancel, error and
 * completion callbacks are all empty, so nothing is shown afterwards.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QzoneShareListener implements IUiListener {
    final QzoneShareRunnable task;

    QzoneShareListener(QzoneShareRunnable qzoneShareRunnable) {
        this.task = qzoneShareRunnable;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(UiError error) {
    }

    @Override
    public final void onComplete(Object response) {
    }
}
