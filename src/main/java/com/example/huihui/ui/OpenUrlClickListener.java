/*
 * Dialog button that dismisses the dialog and opens activity.unusedValueE, which VersionCheckTask2
 * fills from the reply's appPkgUrl, with whatever app handles ACTION_VIEW for it.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final LogoActivity activity;

    OpenUrlClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse(activity.unusedValueE);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }

}
