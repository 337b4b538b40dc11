/*
 * Opens MyCardMember for the card in cardObject, passing its cardId as the single launch
 * parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class VipCardMemberClickListener implements View.OnClickListener {
    final PublishVIPCard card;

    VipCardMemberClickListener(PublishVIPCard publishVIPCard) {
        this.card = publishVIPCard;
    }

    @Override
    public final void onClick(View view) {
        NameValuePair[] params = new NameValuePair[1];
        String cardId = null;
        try {
            // If cardObject has no cardId, the exception is printed, cardId stays null, and
            // MyCardMember still starts with that value.
            cardId = this.card.cardObject.getString("cardId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params[0] = new BasicNameValuePair("cardId", cardId);
        ActivityLauncher.startWithParams(this.card.activity, MyCardMember.class, params);
    }
}
