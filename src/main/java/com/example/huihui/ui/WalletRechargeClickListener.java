/*
 * Click handler that opens RechargeType from the MyWalletActivity's held activity and passes the
 * wallet's realAuStatus along as a parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class WalletRechargeClickListener  implements View.OnClickListener  {
    final MyWalletActivity activity;
    WalletRechargeClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // realAuStatus is read at click time, so the value passed is whatever the wallet activity
        // holds when the button is pressed.
        final BasicNameValuePair realAuStatusParam = new BasicNameValuePair("realAuStatus",
                activity.realAuStatus);
        ActivityLauncher.startWithParams(activity.activity,
                RechargeType.class, new NameValuePair[]{realAuStatusParam});
    }
}
