/*
 * Opens the updateMessage URL through an ACTION_VIEW intent with a slide-in transition. It is
 * wired to the update button when the installed version has more parts and a shared part is lower.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpgradeClickListener2 implements View.OnClickListener {

	final VersionCheckTask task;

	UpgradeClickListener2(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(task.activity.updateMessage);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		task.activity.startActivity(intent);
		task.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
