/*
 * Account provider for the chat layer, built on the preference-backed provider. It fixes both mode
 * flags to true, loads the contact map from the local user table, and closes the chat database
 * when local data is cleared.
 */
package com.example.huihui.application;

import android.content.Context;

import com.example.huihui.account.PreferenceAccountProvider;
import com.example.huihui.chat.db.ChatDatabaseHelper;
import com.example.huihui.chat.db.UserDao;
import com.example.huihui.chat.domain.User;

import java.util.Map;

public final class ChatModel extends PreferenceAccountProvider {
    public ChatModel(Context context) {
        super(context);
    }

    @Override
    public final boolean isOfflineMode() {
        return true;
    }

    @Override
    public final boolean isLoginBlocked() {
        return true;
    }

    public final Map<String, User> loadContacts() {
        return new UserDao(this.context).getAllUsers();
    }

    public final void clearLocalData() {
        // getInstance runs first so the helper exists for this context before the static close2 is
        // called.
        ChatDatabaseHelper.getInstance(this.context);
        ChatDatabaseHelper.close2();
    }
}
