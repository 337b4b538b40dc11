/*
 * Click handler on MyDynamic that starts the PersonalMessage screen through ActivityLauncher, with
 * no extra parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class DynamicMessageClickListener implements View.OnClickListener {
	final MyDynamic dynamic;

	DynamicMessageClickListener(MyDynamic myDynamic) {
		dynamic = myDynamic;
	}

	@Override
	public final void onClick(View v) {
		// 跳转到我的消息记录 activity
		ActivityLauncher.start(dynamic.context, PersonalMessage.class);
	}
}
