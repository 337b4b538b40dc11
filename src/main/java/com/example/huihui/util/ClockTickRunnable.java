/*
 * One-second tick for CustomDigitalClock that counts startMillis down first and then endMillis. It
 * calls the listener when either phase reaches zero and reposts itself while either count remains.
 */
package com.example.huihui.util;

/**
 * 每秒走一次倒计时：先数到开抢，再数到结束，到点时通知监听者
 */
final class ClockTickRunnable implements Runnable {
	final CustomDigitalClock clock;

	ClockTickRunnable(CustomDigitalClock clock) {
		this.clock = clock;
	}

	@Override
	public final void run() {
		// A detached clock stops the loop here without reposting.
		if (clock.detached) {
			return;
		}
		if (clock.startMillis > 0) {
			clock.setText(CustomDigitalClock.countdownText(clock.startMillis));
			// The text shows the value before the decrement: 3000 is displayed and becomes 2000,
			// and after the tick that displays 1000 the count hits 0 and onFinish fires.
			clock.startMillis -= 1000;
			if (clock.startMillis <= 0 && clock.listener != null) {
				clock.listener.onFinish();
			}
		} else if (clock.endMillis > 0) {
			clock.setText(CustomDigitalClock.remainingText(clock.endMillis));
			clock.endMillis -= 1000;
			if (clock.endMillis <= 0) {
				clock.setText("抢购已结束");
				if (clock.listener != null) {
					clock.listener.onFinish();
				}
			}
		}
		// Reposting stops once both counts are at or below zero.
		if (clock.startMillis > 0 || clock.endMillis > 0) {
			clock.handler.postDelayed(this, 1000);
		}
	}
}
