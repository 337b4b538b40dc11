/*
 * Specialises ConnectionManager for this app. It supplies ChatModel as the account provider, the
 * notification text and click listeners, an extra receiver for incoming voice calls, and the
 * screen opened on a login conflict. It also caches the contact map, loading it from the local
 * user table on first request once a username is set. Logout is wrapped so that a successful
 * logout clears that cache and the local chat database before the caller's callback runs.
 */
package com.example.huihui.application;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.example.huihui.account.AccountProvider;
import com.example.huihui.chat.domain.User;
import com.example.huihui.chat.receiver.VoiceCallReceiver;
import com.example.huihui.connect.ConnectionManager;
import com.example.huihui.ui.MainActivity;

import java.util.Map;

public final class ChatHelper extends ConnectionManager {
    private Map<String, User> contacts;

    public final void setContactList(Map<String, User> contacts) {
        this.contacts = contacts;
    }

    @Override
    protected final AccountProvider createModel() {
        return new ChatModel(this.context);
    }

    @Override
    protected final void onInitialize() {
        super.onInitialize();
    }

    @Override
    protected final OnMessageNotifyListener createMessageListener() {
        return new NotificationMessageListener(this);
    }

    @Override
    protected final OnNotificationClickListener createNotificationClickListener() {
        return new NotificationClickListener(this);
    }

    @Override
    protected final void registerCallReceiver() {
        super.registerCallReceiver();
        // Added after the base receivers, listening for the action string that the chat SDK's
        // EMChatManager reports for incoming voice calls.
        this.context.registerReceiver(new VoiceCallReceiver(), new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction()));
    }

    @Override
    protected final void openConflictActivity() {
        Intent intent = new Intent(this.context, MainActivity.class);
        // NEW_TASK is required because startActivity is called on a plain context rather than an
        // activity; the conflict flag travels as a boolean extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        this.context.startActivity(intent);
    }

    public final ChatModel getChatModel() {
        return (ChatModel) this.model;
    }

    public final Map<String, User> getContactList() {
        // With no username, nothing is loaded and null may be returned; once loaded, the map is
        // reused until setContactList replaces or clears it.
        if (getUsername() != null && this.contacts == null) {
            this.contacts = ((ChatModel) this.model).loadContacts();
        }
        return this.contacts;
    }

    @Override
    public final void logout(EMCallBack listener) {
        // The caller's callback is wrapped so that local contact data is cleared only on success,
        // before the caller hears of it.
        super.logout(new LogoutCallback(this, listener));
    }
}
