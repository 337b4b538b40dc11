/*
 * Receives the result of the chat login started by SiteInfoLoginTask. On success it loads groups
 * and conversations and sets the user's nickname. On failure it passes the message to the UI
 * thread as a toast. Progress reports are ignored.
 */
package com.example.huihui.ui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.application.HuihuiApplication;

final class ChatLoginCallback implements EMCallBack {
    final SiteInfoLoginTask task;

    ChatLoginCallback(SiteInfoLoginTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        try {
            // Load failures are only printed, so the nickname update below still runs.
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (Exception ex){
            ex.printStackTrace();
        }

        // The nickname is the value SiteInfoLoginTask put in currentUsername before starting the
        // login.
        EMChatManager.getInstance().updateCurrentUserNick(HuihuiApplication.currentUsername);
    }

    @Override
    public final void onError(int code, String message) {
        // A toast has to be shown from the UI thread, so it is posted through the activity's
        // runOnUiThread.
        task.phone.runOnUiThread(new ChatLoginErrorToast(this, message));
    }

    @Override
    public final void onProgress(int progress, String msg) {
    }
}
