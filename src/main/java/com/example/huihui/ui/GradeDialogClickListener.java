/*
 * Dialog button handler on PublishVIPCard. It dismisses the dialog and opens MyCardGradeList from
 * the card's activity; unlike FinishDialogClickListener, it leaves the card screen open.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class GradeDialogClickListener implements View.OnClickListener {
    final PublishVIPCard card;
    private final Dialog dialog;

    GradeDialogClickListener(PublishVIPCard publishVIPCard, Dialog dialog) {
        this.card = publishVIPCard;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        ActivityLauncher.start(this.card.activity, MyCardGradeList.class);
    }
}
