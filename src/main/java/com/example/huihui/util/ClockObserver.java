/*
 * Content observer that delivers through a Handler on the creating thread's looper and makes the
 * clock recompute its time format on each change.
 */
package com.example.huihui.util;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 系统设置（12/24 小时制）改变时更新时钟的时间格式
 */
final class ClockObserver extends ContentObserver {
	final CustomDigitalClock clock;

	ClockObserver(CustomDigitalClock clock) {
		super(new Handler());
		this.clock = clock;
	}

	@Override
	public final void onChange(boolean selfChange) {
		clock.updateTimeFormat();
	}
}
