/*
 * Callback for a Qzone share started by QzoneShareRunnable2; its complete, error and cancel
 * methods are all empty, so no outcome reaches the user.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QzoneShareListener2 implements IUiListener {
    final QzoneShareRunnable2 runnable;

    QzoneShareListener2(QzoneShareRunnable2 runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onComplete(Object response) {
    }

    @Override
    public final void onError(UiError error) {
    }

    @Override
    public final void onCancel() {
    }
}
