/*
 * Tap handler that opens InviteActivity through ActivityLauncher, using the activity held by the
 * GetToken it was built with.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

	final class InviteClickListener2 implements android.view.View.OnClickListener {

		public final void onClick(View v) {
		    	ActivityLauncher.start(token.activity, InviteActivity.class);
		}

		InviteClickListener2(GetToken getToken) {
			token = getToken;
		}

		final GetToken token;
}
