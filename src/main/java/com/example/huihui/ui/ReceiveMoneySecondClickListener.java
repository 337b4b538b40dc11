/*
 * Gets the dialog from getBankDialog for the held account and shows it on each click.
 */
package com.example.huihui.ui;

import android.view.View;

final class ReceiveMoneySecondClickListener implements View.OnClickListener {
    final ReceiveMoneyAccount account;

    ReceiveMoneySecondClickListener(ReceiveMoneyAccount account) {
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        ReceiveMoneyAccount.getBankDialog(account).show();
    }
}
