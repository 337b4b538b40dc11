/*
 * Implements the account contract over two stores. The username and password are read and written
 * under the "username" and "pwd" keys of the app's default shared preferences, and the auto-login,
 * sound, vibration and chat flags come from the SessionManager singleton. The constructor
 * initialises SessionManager with the given context, so the flag getters rely on an instance
 * having been built first.
 */
package com.example.huihui.account;

import android.content.Context;
import android.preference.PreferenceManager;

import com.example.huihui.chat.db.UserDao;
import com.example.huihui.im.session.SessionManager;

public class PreferenceAccountProvider extends AccountProvider {
    UserDao chatListener = null;
    protected Context context = null;

    public PreferenceAccountProvider(Context context) {
        this.context = context;
        SessionManager.init(this.context);
    }

    @Override
    public final boolean isAutoLogin() {
        return SessionManager.getInstance().isAutoLogin();
    }

    @Override
    public final boolean saveUsername(String str) {
        // commit() writes synchronously, and its success flag is returned as is, so callers learn
        // whether the value reached storage.
        return PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("username", str).commit();
    }

    @Override
    public final boolean isSoundEnabled() {
        return SessionManager.getInstance().isSoundEnabled();
    }

    @Override
    public final boolean savePassword(String str) {
        return PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("pwd", str).commit();
    }

    @Override
    public final boolean isVibrateEnabled() {
        return SessionManager.getInstance().isVibrateEnabled();
    }

    @Override
    public final boolean isChatAllowed() {
        return SessionManager.getInstance().isChatAllowed();
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public final String getUsername() {
        // Returns null until a username has been saved.
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("username", null);
    }

    @Override
    public final String getPassword() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("pwd", null);
    }
}
