/*
 * Wraps five NumberPicker wheels found in a given view and sets their ranges. It hides wheels by
 * type: "Date" hides hour and minute, "Time" hides year, month and day, and any other type,
 * including null, shows all five. The init methods set wheel values, and getValue and
 * getDateWithWeek format the current values, clamping the day to the chosen month.
 */
package com.example.huihui.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import com.example.huihui.ui.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择：对话框里的年、月、日、时、分五个滚轮（timepicker 布局），
 * 按类型显示 "Date" 年月日、"Time" 时分，其他类型全部显示
 */
public final class TimePicker {
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private final String type;
	private final NumberPicker yearWheel;
	private final NumberPicker monthWheel;
	private final NumberPicker dayWheel;
	private final NumberPicker hourWheel;
	private final NumberPicker minuteWheel;
	/** 屏幕高度，滚轮按它定高 */
	public int screenHeight;

	public TimePicker(View view, String type) {
		this.type = type;
		// Ranges are fixed here, and NumberPicker clamps values set outside them.
		yearWheel = wheel(view, R.id.year, 1900, 2100);
		monthWheel = wheel(view, R.id.month, 1, 12);
		dayWheel = wheel(view, R.id.day, 1, 31);
		hourWheel = wheel(view, R.id.hour, 0, 23);
		minuteWheel = wheel(view, R.id.min, 0, 59);
		boolean date = !"Time".equals(type);
		boolean time = !"Date".equals(type);
		yearWheel.setVisibility(date ? View.VISIBLE : View.GONE);
		monthWheel.setVisibility(date ? View.VISIBLE : View.GONE);
		dayWheel.setVisibility(date ? View.VISIBLE : View.GONE);
		hourWheel.setVisibility(time ? View.VISIBLE : View.GONE);
		minuteWheel.setVisibility(time ? View.VISIBLE : View.GONE);
	}

	private static NumberPicker wheel(View view, int id, int min, int max) {
		NumberPicker picker = (NumberPicker) view.findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		return picker;
	}

	/** month 从 0 开始，与 Calendar 一致 */
	public void initDatePicker(int year, int month, int day) {
		yearWheel.setValue(year);
		// The month arrives 0-based, as Calendar uses it, while the wheel holds 1 to 12; e.g. 0
		// shows as 1.
		monthWheel.setValue(month + 1);
		dayWheel.setValue(day);
	}

	public void initTimePicker(int hour, int minute) {
		hourWheel.setValue(hour);
		minuteWheel.setValue(minute);
	}

	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		initDatePicker(year, month, day);
		initTimePicker(hour, minute);
	}

	/** 日滚轮固定 1-31，超过所选月份天数时取该月最后一天 */
	private int day() {
		Calendar calendar = Calendar.getInstance();
		// clear resets the other fields so that only the year, the month and day 1 matter when
		// asking for the month's length.
		calendar.clear();
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		// E.g. a day wheel of 31 in April gives 30, and in February it gives 28 or 29 depending on
		// the year.
		return Math.min(dayWheel.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	private String date() {
		// Month and day are zero-padded after the year, e.g. 3 and 5 become 03 and 05.
		return String.format(Locale.CHINA, "%d-%02d-%02d", yearWheel.getValue(), monthWheel.getValue(), day());
	}

	private String time() {
		// Zero-padded, e.g. hour 9 and minute 5 give 09:05.
		return String.format(Locale.CHINA, "%02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
	}

	/** 选中的值："Date" 为 年-月-日，"Time" 为 时:分，其他为 年-月-日 时:分 */
	public String getValue() {
		if ("Date".equals(type)) {
			return date();
		}
		if ("Time".equals(type)) {
			return time();
		}
		// Any type other than the two names returns the date and time joined by a space.
		return date() + " " + time();
	}

	/** 选中的日期和星期：年-月-日-星期 */
	public String getDateWithWeek() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, day());
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKDAYS
		// starting at Sunday.
		return date() + "-" + WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
