/*
 * Opens MyPublishTicketList only when merchantFlag is true. If merchantFlag is null, shareText is
 * set to "1" and a MerchantListTask runs with one empty argument instead of navigating. If it is
 * false, the join-merchant dialog is shown.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenPublishTicketListClickListener implements View.OnClickListener {
    final MyShareActivity activity;

    OpenPublishTicketListClickListener(MyShareActivity myShareActivity) {
        this.activity = myShareActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.merchantFlag == null) {
            this.activity.shareText = "1";
            new MerchantListTask(this.activity).execute(new String[]{""});
            return;
        }
        if (!this.activity.merchantFlag.booleanValue()) {
            MyShareActivity.showJoinMerchantDialog(this.activity);
        } else {
            ActivityLauncher.start(this.activity.activity, MyPublishTicketList.class);
        }
    }
}
