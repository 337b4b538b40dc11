/*
 * Opens the FriendDetail screen for a contact when its view is tapped, passing one friendId
 * parameter through ActivityLauncher.
 */
package com.example.huihui.chat.adapter;

import android.view.View;

import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.FriendDetail;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FriendDetailClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final ConfigBean contact;

    FriendDetailClickListener(ChatAdapter adapter, ConfigBean contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    public void onClick(View v) {
        // The value sent as friendId is whatever the contact's getName() returns, so that field
        // must hold the id the detail screen expects.
        BasicNameValuePair friendId = new BasicNameValuePair("friendId", contact.getName());
        ActivityLauncher.startWithParams(owner.activity, FriendDetail.class, new NameValuePair[]{friendId});
    }
}
