/*
 * Moves the flight query date one day back on the plane list screen, mirroring the next-day
 * listener. It refuses to go before today, shifts the current date into the plus fields and the
 * minus date into the current one, computes a new minus day, refreshes both buttons and reloads
 * flights.
 */
package com.example.huihui.ui;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 查询日期自动减一日的监听器
 */
final class PreviousDayClickListener implements View.OnClickListener {

	final ActivityPlaneList activity;

	PreviousDayClickListener(final ActivityPlaneList activity) {
		this.activity = activity;
	}

	/**
	 * 将查询日期减一日并向服务器请求数据显示在列表界面
	 */
	@Override
	public final void onClick(final View v) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Days from the pending previous date back to today (GMT+8); a positive count means that
		// date lies in the past.
		long nowint = 0;
		try {
			nowint = df.parse(
					new StringBuilder().append(mYear).append("-")
							.append(mMonth).append("-").append(mDay)
							.append(" 00:00:00").toString()).getTime()
					- df.parse(new StringBuilder().append(activity.minusYear)
							.append("-").append(activity.minusMonth)
							.append("-").append(activity.minusDay)
							.append(" 00:00:00").toString()).getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		nowint = nowint / 60 / 60 / 1000 / 24;
		// The guarded value is the target previous date, not the shown one: when the shown date is
		// tomorrow, the minus date is today, giving 0 and allowing the move.
		if (nowint > 0) {
			activity.showMessage("查询日期不能小于今天");
			return;
		}
		// The shown date becomes the new next day, and the plus button is re-enabled and shows it
		// with its weekday.
		activity.dateParts = activity.dateText.getText().toString().trim()
				.split("-");
		activity.plusYear = activity.dateParts[0];
		activity.plusMonth = activity.dateParts[1];
		activity.plusDay = activity.dateParts[2];
		activity.plusWeek = activity.weekText.getText().toString();

		activity.datePlusButton.setEnabled(true);
		activity.datePlusButton.setText(activity.dateText.getText().toString()
				+ " " + activity.weekText.getText().toString());

		activity.dateText.setText(new StringBuilder()
				.append(activity.minusYear).append("-")
				.append(activity.minusMonth).append("-")
				.append(activity.minusDay).toString());
		activity.weekText.setText(activity.minusWeek);

		activity.dateParts = activity.dateText.getText().toString().trim()
				.split("-");
		c = Calendar.getInstance();
		c.set(Integer.parseInt(activity.dateParts[0]),
				Integer.parseInt(activity.dateParts[1]) - 1,
				Integer.parseInt(activity.dateParts[2]));
		// Subtracting from day 1 rolls back into the previous month under the lenient Calendar, so
		// the 1st of March becomes the last day of February.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
		activity.minusYear = String.valueOf(c.get(Calendar.YEAR));
		activity.minusMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		activity.minusDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		// DAY_OF_WEEK from 1 (Sunday) to 7 (Saturday) maps to the Chinese weekday label.
		activity.minusWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(activity.minusWeek)) {
			activity.minusWeek = "周日";
		} else if ("2".equals(activity.minusWeek)) {
			activity.minusWeek = "周一";
		} else if ("3".equals(activity.minusWeek)) {
			activity.minusWeek = "周二";
		} else if ("4".equals(activity.minusWeek)) {
			activity.minusWeek = "周三";
		} else if ("5".equals(activity.minusWeek)) {
			activity.minusWeek = "周四";
		} else if ("6".equals(activity.minusWeek)) {
			activity.minusWeek = "周五";
		} else if ("7".equals(activity.minusWeek)) {
			activity.minusWeek = "周六";
		}

		// Zero-padding gives two-digit month and day on the button.
		if (Integer.parseInt(activity.minusMonth) < 10)
			activity.minusMonth = "0" + activity.minusMonth;
		if (Integer.parseInt(activity.minusDay) < 10)
			activity.minusDay = "0" + activity.minusDay;

		activity.dateMinusButton.setText(activity.minusYear + "-"
				+ activity.minusMonth + "-" + activity.minusDay + " "
				+ activity.minusWeek);

		activity.loadFlights();
	}
}
