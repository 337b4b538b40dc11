/*
 * Receives the outcome of a QQ share started by PanicBuyRunnable. The cancel, error and completion
 * callbacks have empty bodies, so nothing is shown to the user.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareUiListener implements IUiListener {
    public ShareUiListener(PanicBuyRunnable task) {
        this.task = task;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError arg0) {

    }

    @Override
    public void onComplete(Object obj) {

    }

    private final PanicBuyRunnable  task;
}
