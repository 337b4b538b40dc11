/*
 * Click handler that copies through InviteResultActivity.copyMessage and then toasts 复制成功. The
 * toast always follows the call, because nothing returned by it is checked here.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

/**
 * 复制代码事件监听器
 */
final class InviteResultCopyListener implements View.OnClickListener {
	
	private final InviteResultActivity activity;

	InviteResultCopyListener(InviteResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		//复制内容到剪贴板
		InviteResultActivity.copyMessage(activity);
		//提示用户已复制
		ToastUtil.show(activity, "复制成功");
	}
	
}
