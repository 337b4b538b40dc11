/*
 * Picks the action of a BackMoneyIntro button from infoKey: "1" runs PaymentCheckTask3 on
 * merchantGoodsId, and any other value opens DianpingBuyActivity with the page's title and url as
 * parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BackMoneyIntroActionListener implements View.OnClickListener {
    final BackMoneyIntro intro;

    BackMoneyIntroActionListener(BackMoneyIntro intro) {
        this.intro = intro;
    }

    public final void onClick(View view) {
        // equals is called on infoKey, so it must be non-null when the button is clicked.
        if (intro.infoKey.equals("1")) {
            new PaymentCheckTask3(intro, (byte) 0).execute(new String[]{intro.merchantGoodsId});
        } else {
            BasicNameValuePair titleValue = new BasicNameValuePair("title", intro.title);
            BasicNameValuePair urlValue = new BasicNameValuePair("url", intro.url);
            ActivityLauncher.startWithParams(intro.activity, DianpingBuyActivity.class, new NameValuePair[]{titleValue, urlValue});
        }
    }
}
