/*
 * Runnable that calls tencentAuth.a with the InviteActivity's Activity, the bundle captured at
 * construction and a new ZoneShareListener3. Unlike QqShareRunnable5, it goes through the
 * tencentAuth field rather than qqShare.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;

final class ZoneShareRunnable3 implements Runnable {
	private final Bundle shareArgs;
	 ZoneShareRunnable3(InviteActivity inviteactivity, Bundle bundle) {
		super();
		inviteActivity = inviteactivity;
		shareArgs = bundle;
	}

	public final void run() {
		InviteActivity invteActivities = inviteActivity;
		Activity activity = invteActivities.activity;
		Bundle bundle = shareArgs;
		ZoneShareListener3 zonesharelistener3 = new ZoneShareListener3(this);
		invteActivities.tencentAuth.a(activity, bundle, zonesharelistener3);
	}

	final InviteActivity inviteActivity;

}
