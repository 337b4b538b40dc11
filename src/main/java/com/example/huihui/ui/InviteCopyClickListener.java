/*
 * Click handler that calls InviteActivity.copyShareUrl for its activity and then always shows the
 * copied toast; this handler does not check whether the copy succeeded.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ToastUtil;

/***
 * 复制内容并提示
 */
final class InviteCopyClickListener implements View.OnClickListener {
		InviteCopyClickListener(InviteActivity inviteActivity1){
			inviteActivity = inviteActivity1;
		}

		public final void onClick(View view) {
			InviteActivity.copyShareUrl(inviteActivity);
			ToastUtil.show(inviteActivity.activity, "复制成功");
		}

		final InviteActivity inviteActivity;

}
