/*
 * Callback implementation whose three methods all have empty bodies, so any result delivered to it
 * is ignored.
 */
package com.example.huihui.ui;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

final class ShareListener2 implements b_2 {
	@Override
	public final void a(Object obj) {
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(d_2 usererror) {
	}

	ShareListener2(ShareRunnable2 shareRunnable) {
		runnable = shareRunnable;
	}

	final ShareRunnable2 runnable;
}
