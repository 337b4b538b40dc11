/*
 * Applies the date picked in the activity's date dialog to either the check-in side or the
 * check-out side, checks it, and then updates the labels or rolls back. The eight date strings are
 * saved first. A check-in pick recomputes check-out as check-in plus the current nights, while a
 * check-out pick recomputes nights from the two dates. A rejected pick shows a message, and
 * restore copies the saved values back without touching the view texts. Both branches expect
 * timePicker to give a year-month-day-week string split by hyphens.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * ActivityHotelDate 中日期选择对话框的点击事件处理.
 */
final class HotelDateConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * 所属的 Activity 引用.
	 */
	final ActivityHotelDate activity;

	/**
	 * 构造函数.
	 * 
	 * @param activity
	 *            所属的 Activity 引用
	 */
	HotelDateConfirmListener(ActivityHotelDate activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 被拒绝的日期不保留：恢复选择前的入住和离店日期
		String[] before = { activity.checkInYear, activity.checkInMonth, activity.checkInDay, activity.checkInWeek,
				activity.checkOutYear, activity.checkOutMonth, activity.checkOutDay, activity.checkOutWeek };
		// The check-in branch runs when selectedLayout is "lv_ruzhu"; any other value treats the
		// pick as a check-out date.
		if (activity.selectedLayout.equals("lv_ruzhu")) {
			// 选中的日期格式: 年-月-日-星期
			String dateStr = activity.timePicker.getDateWithWeek();
			Calendar c = null;
			String nowYear, nowMonth, nowDay;
			// A string with fewer than four hyphen-separated parts throws here, before any
			// rollback can happen.
			activity.checkInYear = dateStr.split("-")[0];
			activity.checkInMonth = dateStr.split("-")[1];
			activity.checkInDay = dateStr.split("-")[2];
			activity.checkInWeek = dateStr.split("-")[3];
			c = Calendar.getInstance();
			// Today's date is read in GMT+8, so the past-date check compares against that zone's
			// calendar day.
			c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			nowYear = String.valueOf(c.get(Calendar.YEAR));
			nowMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
			nowDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

			Calendar calendar = java.util.Calendar.getInstance();

			calendar.set(Integer.parseInt(activity.checkInYear), Integer
					.parseInt(activity.checkInMonth) - 1, Integer
					.parseInt(activity.checkInDay));

			// Setting DATE past the end of the month rolls over through Calendar's lenient
			// handling: day 30 plus 3 nights in a 31-day month lands on day 2 of the next month.
			calendar.set(java.util.Calendar.DATE, calendar
					.get(java.util.Calendar.DATE)
					+ activity.nights);
			activity.checkOutYear = String.valueOf(calendar
					.get(java.util.Calendar.YEAR));
			activity.checkOutMonth = String.valueOf(calendar
					.get(java.util.Calendar.MONTH) + 1);
			activity.checkOutDay = String.valueOf(calendar
					.get(java.util.Calendar.DAY_OF_MONTH));
			activity.checkOutWeek = String.valueOf(calendar
					.get(java.util.Calendar.DAY_OF_WEEK));

			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and this chain maps
			// each value to its weekday label.
			if ("1".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周日";
			} else if ("2".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周一";
			} else if ("3".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周二";
			} else if ("4".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周三";
			} else if ("5".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周四";
			} else if ("6".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周五";
			} else if ("7".equals(activity.checkOutWeek)) {
				activity.checkOutWeek = "周六";
			}

			// A single-digit month or day gets a leading zero, so 3 becomes "03", while 10 to 31
			// stay as they are.
			if (Integer.parseInt(activity.checkOutMonth) < 10) {
				activity.checkOutMonth = "0" + activity.checkOutMonth;
			}
			if (Integer.parseInt(activity.checkOutDay) < 10) {
				activity.checkOutDay = "0" + activity.checkOutDay;
			}

			long between = 0;

			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date d1 = format.parse(activity.checkInYear + "-"
						+ activity.checkInMonth + "-" + activity.checkInDay
						+ " 00:00:00");
				Date d2 = format.parse(nowYear + "-" + nowMonth + "-" + nowDay
						+ " 00:00:00");

				// If either parse fails, between stays 0 and the pick is handled as today.
				between = (d1.getTime() - d2.getTime());// 得到两者的毫秒数

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// A negative difference means the check-in day is before today, so the pick is
			// rejected.
			if (between < 0) {
				activity.showMessage("预订入住日期不能小于今天");
				restore(before);
			} else if (between == 0) {
				activity.checkInDateView.setText("今天");
				activity.checkInWeekView.setText(activity.checkInMonth + "月"
						+ activity.checkInDay + "日(" + activity.checkInWeek
						+ ")");
				activity.nightsView.setText("住" + activity.nights + "晚");
				activity.checkOutWeekView.setText(activity.checkOutMonth + "月"
						+ activity.checkOutDay + "日(" + activity.checkOutWeek
						+ ")");
			} else {
				// Whole days ahead come from integer division of the millisecond difference;
				// 172,800,000 ms divides to 2 and takes the day-after-tomorrow branch.
				if (between / 24 / 60 / 60 / 1000 == 1) {
					activity.checkInDateView.setText("明天");
					activity.checkInWeekView.setText(activity.checkInMonth
							+ "月" + activity.checkInDay + "日("
							+ activity.checkInWeek + ")");
					activity.nightsView.setText("住" + activity.nights + "晚");
					activity.checkOutWeekView.setText(activity.checkOutMonth
							+ "月" + activity.checkOutDay + "日("
							+ activity.checkOutWeek + ")");
				} else if (between / 24 / 60 / 60 / 1000 == 2) {
					activity.checkInDateView.setText("后天");
					activity.checkInWeekView.setText(activity.checkInMonth
							+ "月" + activity.checkInDay + "日("
							+ activity.checkInWeek + ")");
					activity.nightsView.setText("住" + activity.nights + "晚");
					activity.checkOutWeekView.setText(activity.checkOutMonth
							+ "月" + activity.checkOutDay + "日("
							+ activity.checkOutWeek + ")");
				} else {
					// More than 180 whole days ahead is rejected, while exactly 180 is accepted.
					if (between / 24 / 60 / 60 / 1000 > 180) {
						activity.showMessage("预订入住日期需在六个月之内");
						restore(before);
					} else {
						activity.checkInDateView.setText(activity.checkInMonth
								+ "月" + activity.checkInDay + "日");
						activity.checkInWeekView.setText(activity.checkInWeek);
						activity.nightsView.setText("住" + activity.nights + "晚");
						activity.checkOutWeekView.setText(activity.checkOutMonth
								+ "月" + activity.checkOutDay + "日("
								+ activity.checkOutWeek + ")");
					}
				}
			}

		} else {
			String dateStr2 = activity.timePicker.getDateWithWeek();

			activity.checkOutYear = dateStr2.split("-")[0];
			activity.checkOutMonth = dateStr2.split("-")[1];
			activity.checkOutDay = dateStr2.split("-")[2];
			activity.checkOutWeek = dateStr2.split("-")[3];
			long between = 0;
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			try {
				Date d1 = format.parse(activity.checkOutYear + "-"
						+ activity.checkOutMonth + "-" + activity.checkOutDay
						+ " 00:00:00");
				Date d2 = format.parse(activity.checkInYear + "-"
						+ activity.checkInMonth + "-" + activity.checkInDay
						+ " 00:00:00");

				// This is the milliseconds from check-in to check-out, both at midnight; a parse
				// failure leaves 0, which the one-night minimum below rejects.
				between = (d1.getTime() - d2.getTime());// 得到两者的毫秒数

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// A stay must be 1 to 28 whole nights: 29 days between the dates is rejected, and 28
			// is stored as nights.
			if ((between / 24 / 60 / 60 / 1000) < 1) {
				activity.showMessage("入住时间不能小于1天");
				restore(before);
			} else if ((between / 24 / 60 / 60 / 1000) > 28) {
				activity.showMessage("入住时间不能大于28天");
				restore(before);
			} else {
				activity.nights = (int) (between / 24 / 60 / 60 / 1000);
				activity.nightsView.setText("住" + activity.nights + "晚");
				activity.checkOutWeekView.setText(activity.checkOutMonth + "月"
						+ activity.checkOutDay + "日(" + activity.checkOutWeek
						+ ")");
			}

			// The minus and plus buttons follow nights, which still holds its previous value after
			// a rejection. A value of 1 disables minus, 28 disables plus, and anything between
			// enables both.
			if (activity.nights < 2) {
				activity.dateMinusButton
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.hotel_ic_minus_round_disable));
				activity.dateMinusButton.setEnabled(false);
				activity.datePlusButton.setEnabled(true);
				activity.datePlusButton.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.bg_date_plus));
			} else if (activity.nights > 27) {
				activity.datePlusButton
						.setBackgroundDrawable(activity
								.getResources()
								.getDrawable(
										R.drawable.hotel_ic_plus_round_disable));
				activity.datePlusButton.setEnabled(false);
				activity.dateMinusButton.setEnabled(true);

				activity.dateMinusButton.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.bg_date_minus));
			} else {
				activity.datePlusButton.setEnabled(true);
				activity.dateMinusButton.setEnabled(true);
				activity.dateMinusButton.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.bg_date_minus));
				activity.datePlusButton.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.bg_date_plus));
			}

		}
	}

	/**
	 * Copies back the eight values in the order the saved array was built in onClick, so the two
	 * orders must stay in step.
	 */
	private void restore(String[] dates) {
		activity.checkInYear = dates[0];
		activity.checkInMonth = dates[1];
		activity.checkInDay = dates[2];
		activity.checkInWeek = dates[3];
		activity.checkOutYear = dates[4];
		activity.checkOutMonth = dates[5];
		activity.checkOutDay = dates[6];
		activity.checkOutWeek = dates[7];
	}
}
