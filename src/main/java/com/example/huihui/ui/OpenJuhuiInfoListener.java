/*
 * Click handler that opens JuhuiBaseInfo from MyJuhui with no extras, unlike
 * ActivityActionDialogListener, which passes an "actId".
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenJuhuiInfoListener implements View.OnClickListener {
	
	OpenJuhuiInfoListener(MyJuhui juhui) {
		this.juhui = juhui;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityLauncher.start(juhui.context, JuhuiBaseInfo.class);
	}
	
	private final MyJuhui juhui;
}
