/*
 * Logout button of the conflict dialog. It closes the dialog and finishes every activity tracked
 * by ExitMainApplication. Then it opens the login screen with the close-exit animation.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitMainApplication;

/**
 * 注销按钮监听器
 *
 */
final class LogoutClickListener implements View.OnClickListener {

	private final MainActivity activity;

	LogoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏对话框
		activity.conflictDialog.dismiss();
		// 结束所有的活动
		ExitMainApplication.getInstance().finishAll();
		// 跳转到登录页面
		ActivityLauncher.start(activity,LoginActivity.class);
		// 设置activity退出的动画
		activity.overridePendingTransition(R.anim.activity_close_exit, 0);   
	}
}
