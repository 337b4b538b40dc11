/*
 * Result callback created by ZoneShareRunnable. The cancel, error and completion callbacks each
 * ignore their arguments, and the stored task is never read.
 */
package com.example.huihui.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ZoneShareListener implements IUiListener {

    final ZoneShareRunnable task;

    ZoneShareListener(ZoneShareRunnable task) {
        this.task = task;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onError(UiError error) {

    }

    @Override
    public final void onComplete(Object o) {

    }
}
