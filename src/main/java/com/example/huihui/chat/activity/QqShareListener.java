/*
 * The callback passed to the share call in QqShareRunnable. It keeps that runnable and does
 * nothing on completion, error or cancel.
 */
package com.example.huihui.chat.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    QqShareListener(QqShareRunnable runnable) {
        this.task = runnable;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    private final QqShareRunnable task;
}
