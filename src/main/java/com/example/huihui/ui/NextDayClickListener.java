/*
 * Moves the flight query date one day forward on the plane list screen. The activity keeps the
 * current date in dateText and weekText and the neighbouring days in the plus and minus fields.
 * The click checks that the next day is within 180 days of today, shifts current to minus and plus
 * to current, computes a new plus day, refreshes both buttons and reloads flights.
 */
package com.example.huihui.ui;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 查询日期自动加一日的监听器
 */
final class NextDayClickListener implements View.OnClickListener {

	final ActivityPlaneList activity;

	NextDayClickListener(final ActivityPlaneList activity) {
		this.activity = activity;
	}

	/**
	 * 将查询日期加一日并向服务器请求数据显示在列表界面
	 */
	@Override
	public final void onClick(final View v) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Days from today (GMT+8) to the pending next date; a parse failure leaves 0, so the check
		// passes.
		long nowint = 0;
		try {
			nowint = df.parse(new StringBuilder().append(activity.plusYear)
					.append("-").append(activity.plusMonth).append("-")
					.append(activity.plusDay).append(" 00:00:00").toString())
					.getTime()
					- df.parse(new StringBuilder().append(mYear).append("-")
							.append(mMonth).append("-").append(mDay)
							.append(" 00:00:00").toString()).getTime();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Integer division truncates to whole days: a gap of 15638400000 ms gives 181, which
		// blocks the move.
		nowint = nowint / 60 / 60 / 1000 / 24;
		if (nowint > 180) {
			activity.showMessage("查询日期需在六个月之内");
			return;
		}

		// The shown date becomes the new previous day, and the minus button is enabled and shows
		// it with its weekday.
		activity.dateParts = activity.dateText.getText().toString().trim()
				.split("-");
		activity.minusYear = activity.dateParts[0];
		activity.minusMonth = activity.dateParts[1];
		activity.minusDay = activity.dateParts[2];
		activity.minusWeek = activity.weekText.getText().toString();

		activity.dateMinusButton.setEnabled(true);
		activity.dateMinusButton.setText(activity.dateText.getText().toString()
				+ " " + activity.weekText.getText().toString());

		activity.dateText.setText(new StringBuilder().append(activity.plusYear)
				.append("-").append(activity.plusMonth).append("-")
				.append(activity.plusDay).toString());
		activity.weekText.setText(activity.plusWeek);

		activity.dateParts = activity.dateText.getText().toString().trim()
				.split("-");
		c = Calendar.getInstance();
		c.set(Integer.parseInt(activity.dateParts[0]),
				Integer.parseInt(activity.dateParts[1]) - 1,
				Integer.parseInt(activity.dateParts[2]));
		// Setting DAY_OF_MONTH past the month end rolls over under the lenient Calendar, so the
		// 31st of a 31-day month becomes the 1st of the next month.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
		activity.plusYear = String.valueOf(c.get(Calendar.YEAR));
		activity.plusMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		activity.plusDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is mapped to the Chinese
		// weekday label.
		activity.plusWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(activity.plusWeek)) {
			activity.plusWeek = "周日";
		} else if ("2".equals(activity.plusWeek)) {
			activity.plusWeek = "周一";
		} else if ("3".equals(activity.plusWeek)) {
			activity.plusWeek = "周二";
		} else if ("4".equals(activity.plusWeek)) {
			activity.plusWeek = "周三";
		} else if ("5".equals(activity.plusWeek)) {
			activity.plusWeek = "周四";
		} else if ("6".equals(activity.plusWeek)) {
			activity.plusWeek = "周五";
		} else if ("7".equals(activity.plusWeek)) {
			activity.plusWeek = "周六";
		}

		// Month and day are zero-padded to two digits, so 3 becomes "03" on the button.
		if (Integer.parseInt(activity.plusMonth) < 10)
			activity.plusMonth = "0" + activity.plusMonth;
		if (Integer.parseInt(activity.plusDay) < 10)
			activity.plusDay = "0" + activity.plusDay;

		activity.datePlusButton.setText(activity.plusYear + "-"
				+ activity.plusMonth + "-" + activity.plusDay + " "
				+ activity.plusWeek);

		activity.loadFlights();
	}
}
