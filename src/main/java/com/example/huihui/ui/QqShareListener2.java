/*
 * Receives the outcome of the QQ share started by QqShareRunnable2; the cancel, error and
 * completion callbacks are all empty, so nothing is shown afterwards.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener2 implements IUiListener {
    final QqShareRunnable2 task;

    QqShareListener2(QqShareRunnable2 qqShareRunnable2) {
        this.task = qqShareRunnable2;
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
