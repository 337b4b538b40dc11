/*
 * Click handler on the PersonalMessage screen that opens ChangeNickName from message.activity
 * without passing parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class NickNameClickListener implements View.OnClickListener {
	final PersonalMessage message;

	NickNameClickListener(PersonalMessage message) {
		this.message = message;
	}

	@Override
	public final void onClick(View v) {

        ActivityLauncher.start(message.activity,ChangeNickName.class);

    }
}
