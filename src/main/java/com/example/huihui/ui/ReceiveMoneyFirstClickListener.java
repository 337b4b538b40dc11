/*
 * Gets the dialog from getAccountTypeDialog for the held account and shows it on each click.
 */
package com.example.huihui.ui;

import android.view.View;

final class ReceiveMoneyFirstClickListener implements View.OnClickListener {
    final ReceiveMoneyAccount account;

    ReceiveMoneyFirstClickListener(ReceiveMoneyAccount account) {
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        ReceiveMoneyAccount.getAccountTypeDialog(account).show();
    }
}
