/*
 * Runnable posted to the UI thread that shows a short toast: a fixed prefix followed by the chat
 * login error message, reaching the activity through the callback's task.
 */
package com.example.huihui.ui;

import android.widget.Toast;

final class ChatLoginErrorToast implements Runnable {
    final ChatLoginCallback callback;
    private final String message;


    ChatLoginErrorToast(ChatLoginCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.task.phone.getApplicationContext(), "聊天服务登录失败: " + message, Toast.LENGTH_SHORT).show();
    }
}
