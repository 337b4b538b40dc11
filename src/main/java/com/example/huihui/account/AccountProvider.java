/*
 * Defines the account settings contract. Subclasses must supply the stored credentials and the
 * auto-login, chat, sound and vibration flags, while login blocking and offline mode stay off
 * unless overridden.
 */
package com.example.huihui.account;

public abstract class AccountProvider {
    public abstract String getPassword();

    public abstract String getUsername();

    public abstract boolean isAutoLogin();

    public abstract boolean isChatAllowed();

    public boolean isLoginBlocked() {
        return false;
    }

    public boolean isOfflineMode() {
        return false;
    }

    public abstract boolean isSoundEnabled();

    public abstract boolean isVibrateEnabled();

    public abstract boolean savePassword(String str);

    public abstract boolean saveUsername(String str);
}
