/*
 * Button listener that dismisses its dialog, then starts a ServiceOptionTask with option code 3
 * and the activity's current serviceId.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DialogConfirmListener2 implements View.OnClickListener {
    final ServicePosterActivity activity;
    private final Dialog dialog;

    DialogConfirmListener2(final ServicePosterActivity activity1, final Dialog dialog1) {
        activity = activity1;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Arguments are positional: the option code first, then the serviceId.
        new ServiceOptionTask(activity).execute(new String[]{"3", activity.serviceId});
    }
}
