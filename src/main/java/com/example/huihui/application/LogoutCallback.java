/*
 * Wraps the caller's logout callback. Errors and progress pass straight through, while success
 * first clears ChatHelper's cached contacts and the local chat database and then notifies the
 * caller. A null listener is allowed and is simply skipped.
 */
package com.example.huihui.application;

import com.easemob.EMCallBack;

import java.util.Map;

final class LogoutCallback implements EMCallBack {
    final ChatHelper helper;
    private final EMCallBack listener;

    LogoutCallback(ChatHelper chatHelper, EMCallBack emCallBack) {
        this.helper = chatHelper;
        this.listener = emCallBack;
    }

    @Override
    public final void onError(int error, String errorMsg) {
        if (this.listener != null) {
            this.listener.onError(error, errorMsg);
        }
    }

    @Override
    public final void onProgress(int progress, String status) {
        if (this.listener != null) {
            this.listener.onProgress(progress, status);
        }
    }

    @Override
    public final void onSuccess() {
        // Dropping the cache makes the next getContactList reload from the database rather than
        // return the previous user's contacts.
        this.helper.setContactList((Map) null);
        this.helper.getChatModel().clearLocalData();
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }
}
