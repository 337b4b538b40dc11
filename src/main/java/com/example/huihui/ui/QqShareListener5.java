/*
 * Implementation of b_2 handed over by QqShareRunnable5; all three methods are empty, so nothing
 * is done with whatever they receive.
 */
package com.example.huihui.ui;

final class QqShareListener5 implements com.tencent.tauth.b_2 {
	QqShareListener5(QqShareRunnable5 qqsharerunnable5) {
		super();
		shareRunnable = qqsharerunnable5;
	}

	public final void a() {
	}

	public final void a(com.tencent.tauth.d_2 exceptiond) {
	}

	public final void a(Object obj) {
	}
	final QqShareRunnable5 shareRunnable;
}
