/*
 * Dismisses the session activity's progress dialog and shows a long toast saying the friend
 * request was sent and now awaits the other side's approval.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

class FriendRequestSentRunnable implements Runnable {
    FriendRequestSentRunnable(FriendRequestSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        this.session.activity.progressDialog.dismiss();
        Toast.makeText(this.session.activity.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
    }

    final FriendRequestSession session;
}
