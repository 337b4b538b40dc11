/*
 * Click handler that opens MyCardList, launched directly from the MyWalletActivity's held
 * activity, not from its parent.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class WalletCardClickListener  implements View.OnClickListener  {
    final MyWalletActivity activity;
    WalletCardClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity.activity, MyCardList.class);
    }
}
