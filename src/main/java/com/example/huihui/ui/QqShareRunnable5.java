/*
 * Runnable that calls qqShare.a on the InviteActivity with the activity's Activity, the bundle
 * captured at construction and a new QqShareListener5. The bundle is held as given, and the caller
 * chooses the thread that runs it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;

final class QqShareRunnable5 implements Runnable {
	private final Bundle shareArgs;
	QqShareRunnable5(InviteActivity inviteactivity, Bundle bundle) {
		super();
		inviteActivity = inviteactivity;
		shareArgs = bundle;
	}

	public final void run() {
		InviteActivity invteActivities = inviteActivity;
		Activity activity = invteActivities.activity;
		Bundle bundle = shareArgs;
		QqShareListener5 qqsharelistener5 = new QqShareListener5(this);
		invteActivities.qqShare.a(activity, bundle, qqsharelistener5);
	}

	final InviteActivity inviteActivity;

}
