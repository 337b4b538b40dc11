/*
 * Implementation of b_2 passed by ZoneShareRunnable3; its three methods are empty, so nothing is
 * done with what they receive.
 */
package com.example.huihui.ui;

final class ZoneShareListener3 implements com.tencent.tauth.b_2 {
	 ZoneShareListener3(ZoneShareRunnable3 zonesharerunnable3) {
		super();
		shareRunnable = zonesharerunnable3;
	}

	public final void a() {
	}

	public final void a(com.tencent.tauth.d_2 exceptiond) {
	}

	public final void a(Object obj) {
	}
	final ZoneShareRunnable3 shareRunnable;
}
