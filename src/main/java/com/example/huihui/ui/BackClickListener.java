/*
 * Click listener that, on any click, passes its held activity to
 * ServicePosterActivity.showOffShelfConfirmDialog.
 */
package com.example.huihui.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final ServicePosterActivity activity;

    BackClickListener(ServicePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ServicePosterActivity.showOffShelfConfirmDialog(activity);
    }
}
