/*
 * Button listener whose click only dismisses the dialog it was built with; the held activity is
 * not touched.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener3 implements View.OnClickListener {
    final ServicePosterActivity activity;
    private final Dialog dialog;

    DialogCancelListener3(final ServicePosterActivity activity1, final Dialog dialog1) {
        this.activity = activity1;
        this.dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
