/*
 * Dismisses the dialog it was built with, then starts a phone call to the stored number from the
 * adapter's activity with a slide-in transition.
 */
package com.example.huihui.chat.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.huihui.ui.R;

final class CallClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final Dialog dialog;
    private final String phone;

    CallClickListener(ChatAdapter adapter, Dialog dialog, String phone) {
        this.owner = adapter;
        this.dialog = dialog;
        this.phone = phone;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // The tel: scheme makes the number the call target; ACTION_CALL dials at once instead of
        // opening the dialer, which Android allows only with the call-phone permission.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
