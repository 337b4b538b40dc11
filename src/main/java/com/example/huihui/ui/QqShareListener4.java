/*
 * Callback for a QQ share started by QqShareRunnable4; its complete, error and cancel methods are
 * all empty, so no outcome reaches the user.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener4 implements IUiListener {
    final QqShareRunnable4 runnable;

    QqShareListener4(QqShareRunnable4 runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onComplete(Object o) {
    }

    @Override
    public final void onError(UiError error) {
    }

    @Override
    public final void onCancel() {
    }
}
