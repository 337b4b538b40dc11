/*
 * Receives the result of the chat-server login started by LoginTask. An error is shown as a toast
 * on the UI thread. Success loads local groups and conversations, pulls groups from the server and
 * then sets the current user's nickname.
 */
package com.example.huihui.ui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.application.HuihuiApplication;

final class ChatLoginCallback2 implements EMCallBack {
    ChatLoginCallback2(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onError(int i, final String message) {
        // The toast is posted through runOnUiThread so it appears on the UI thread whichever
        // thread delivers this callback.
        task.activity.runOnUiThread(new ChatLoginErrorRunnable(this, message));
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        try {
            // manually load all local groups and conversations
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            //pull groups from server
            EMGroupManager.getInstance().getGroupsFromServer();

        }
        catch (Exception e) {
            // Load failures are only printed, so the nickname update below still runs.
            e.printStackTrace();
        }

        // 更新当前用户的nickname
        EMChatManager.getInstance().updateCurrentUserNick(HuihuiApplication.currentUsername);
    }

    final LoginTask task;
}
