/*
 * Callback the clock invokes when a countdown phase reaches zero.
 */
package com.example.huihui.util;

/**
 * 倒计时结束时的回调
 */
public interface CountdownListener {
	void onFinish();
}
