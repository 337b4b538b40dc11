/*
 * Closes the given BaseActivity when the slide-to-finish layout reports that its slide gesture has
 * completed.
 */
package com.example.huihui.ui;

import com.example.huihui.layout.SlideFinishCallback;

final class FinishActivityListener implements SlideFinishCallback {
    final BaseActivity activity;

    FinishActivityListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlideFinished() {
        activity.finish();
    }
}
