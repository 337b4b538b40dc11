/*
 * Runs on the UI thread after the group fetch fails. It hides the loading view and shows a long
 * toast with a load-failure prefix followed by the SDK error message.
 */
package com.example.huihui.chat.activity;

import android.view.View;
import android.widget.Toast;

import com.easemob.exceptions.EaseMobException;

final class GroupLoadErrorRunnable implements Runnable {
    final LoadGroupRunnable parent;
    private final EaseMobException error;
    
    GroupLoadErrorRunnable(LoadGroupRunnable parent, EaseMobException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public final void run() {
        this.parent.activity.loadingView.setVisibility(View.INVISIBLE);
        Toast.makeText(this.parent.activity, "获取群聊信息失败: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
