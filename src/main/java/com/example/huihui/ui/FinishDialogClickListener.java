/*
 * Dialog button handler on PublishVIPCard. It dismisses the dialog and then finishes the card
 * screen without opening the grade list.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class FinishDialogClickListener implements View.OnClickListener {
    final PublishVIPCard card;
    private final Dialog dialog;

    FinishDialogClickListener(PublishVIPCard publishVIPCard, Dialog dialog) {
        this.card = publishVIPCard;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.card.finish();
    }
}
