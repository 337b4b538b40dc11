/*
 * Opens MyCardGradeList from the VIP card screen with an empty parameter array, so no card id is
 * passed, unlike VipCardMemberClickListener.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class VipCardGradeClickListener implements View.OnClickListener {
    final PublishVIPCard card;

    VipCardGradeClickListener(PublishVIPCard publishVIPCard) {
        this.card = publishVIPCard;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.startWithParams(this.card.activity, MyCardGradeList.class, new NameValuePair[0]);
    }
}
