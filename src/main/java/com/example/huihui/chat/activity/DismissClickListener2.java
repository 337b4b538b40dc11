/*
 * Dialog button handler that only dismisses the dialog; the click never uses the stored activity
 * reference.
 */
package com.example.huihui.chat.activity;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
    final GroupSimpleDetailActivity activity;
    
    DismissClickListener2(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
