/*
 * Shows a short toast made of a fixed chat-login-failure label followed by the error text;
 * ChatLoginCallback2 posts it to the login activity's UI thread.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class ChatLoginErrorRunnable implements Runnable {
    ChatLoginErrorRunnable(ChatLoginCallback2 callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.task.activity.getApplicationContext(), "聊天服务登录失败: " + message, Toast.LENGTH_SHORT).show();
    }

    final ChatLoginCallback2 callback;
    private final String message;
}
