/*
 * Handles the today, tomorrow and day-after radio buttons in the booking dialog. Each case writes
 * the chosen day into dateText as year-month-day, and into selectedDateText after a prefix. It
 * then rebuilds the date and time adapters from that date string, resets both adapters' static
 * selectedPosition to -1, and clears periodText and timeText. The three branches differ only in
 * which Calendar they read.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.adapter.DateAdapter;
import com.example.huihui.adapter.TimeAdapter;

import java.util.Calendar;

/**日期的单选按钮点击事件监听*/
final class DateCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    
	/**
	 * The dialog whose views and adapters are rewritten on each change.
	 */
	final CartHelper dialog;
    /**
     * Supplied by the caller and only read here; it is never advanced or modified.
     */
    private final Calendar today;
    /**
     * Passed to each new DateAdapter and TimeAdapter as their context.
     */
    private final ActivityCloudMenuList context;
    private final Calendar tomorrow;
    private final Calendar dayAfterTomorrow;
    
    /**
     * All three Calendar values are captured once at construction, so they do not move forward if
     * the dialog stays open past midnight.
     */
    DateCheckedChangeListener(CartHelper cartHelper, Calendar today,
			ActivityCloudMenuList cloudMenuList, Calendar tomorrow,
			Calendar dayAfterTomorrow) {
    	this.dialog = cartHelper;
    	this.today = today;
    	this.context = cloudMenuList;
    	this.tomorrow = tomorrow;
    	this.dayAfterTomorrow = dayAfterTomorrow;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the three radio buttons fall through the switch and change nothing.
		switch (checkedId) {
		// Today's button.
		case R.id.radio_today:
			// Calendar.MONTH is zero-based, hence the +1, and no zero padding is added, so month
			// index 2 and day 9 give "Y-3-9".
			dialog.dateText.setText((new StringBuilder(String.valueOf(String.valueOf(today.get(Calendar.YEAR))))).append("-")
				.append(String.valueOf(today.get(Calendar.MONTH)+1)).append("-")
				.append(String.valueOf(today.get(Calendar.DAY_OF_MONTH)))
				.toString());
			// Builds the same year-month-day text with the prefix shown to the user.
			dialog.selectedDateText.setText("您选择了 "+String.valueOf(today.get(Calendar.YEAR))+"-"+String.valueOf(today.get(Calendar.MONTH)+1)+"-"+
				String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
			/*更新选择的日期*/
			dialog.dateAdapter = new DateAdapter(context, dialog, dialog.dateData, dialog.dateText.getText().toString());
			// The new DateAdapter was built from the dateText set just above, so setText must run
			// first; setAdapter replaces the old adapter on dateView.
			dialog.dateView.setAdapter(dialog.dateAdapter);
			// selectedPosition is static, so one value is shared by every DateAdapter; it is reset
			// to -1 after the new adapter is installed.
			DateAdapter.selectedPosition = -1;
			/*更新选择的时间段*/
			dialog.timeAdapter = new TimeAdapter(context, dialog, dialog.timeData, dialog.dateText.getText().toString());
			dialog.timeView.setAdapter(dialog.timeAdapter);
			// The same reset for the static TimeAdapter.selectedPosition, so an earlier time pick
			// is not carried over to the new date.
			TimeAdapter.selectedPosition = -1;
			/*清除用户选择的时间信息*/
			dialog.periodText.setText("");
			// Clearing timeText makes the user pick a time again; ConfirmBookingClickListener
			// refuses to submit while it is empty.
			dialog.timeText.setText("");
			break;
		// Tomorrow's button; same steps as the today case.
		case R.id.radio_tomorrow:
			dialog.dateText.setText((new StringBuilder(String.valueOf(String.valueOf(tomorrow.get(Calendar.YEAR))))).append("-")
				.append(String.valueOf(tomorrow.get(Calendar.MONTH)+1)).append("-")
				.append(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)))
				.toString());
			dialog.selectedDateText.setText("您选择了 "+String.valueOf(tomorrow.get(Calendar.YEAR))+"-"+String.valueOf(tomorrow.get(Calendar.MONTH)+1)+"-"+
				String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)));
			/*更新选择的日期*/
			dialog.dateAdapter = new DateAdapter(context, dialog, dialog.dateData, dialog.dateText.getText().toString());
			dialog.dateView.setAdapter(dialog.dateAdapter);
			DateAdapter.selectedPosition = -1;
			/*更新选择的时间段*/
			dialog.timeAdapter = new TimeAdapter(context, dialog, dialog.timeData, dialog.dateText.getText().toString());
			dialog.timeView.setAdapter(dialog.timeAdapter);
			TimeAdapter.selectedPosition = -1;
			/*清除用户选择的时间信息*/
			dialog.periodText.setText("");
			dialog.timeText.setText("");
			break;
		// The third button reads dayAfterTomorrow; the steps mirror the other two cases.
		case R.id.radio_houtian:
			dialog.dateText.setText((new StringBuilder(String.valueOf(String.valueOf(dayAfterTomorrow.get(Calendar.YEAR))))).append("-")
				.append(String.valueOf(dayAfterTomorrow.get(Calendar.MONTH)+1)).append("-")
				.append(String.valueOf(dayAfterTomorrow.get(Calendar.DAY_OF_MONTH)))
				.toString());
			dialog.selectedDateText.setText("您选择了 "+String.valueOf(dayAfterTomorrow.get(Calendar.YEAR))+"-"+String.valueOf(dayAfterTomorrow.get(Calendar.MONTH)+1)+"-"+
				String.valueOf(dayAfterTomorrow.get(Calendar.DAY_OF_MONTH)));
			/*更新选择的日期*/
			dialog.dateAdapter = new DateAdapter(context, dialog, dialog.dateData, dialog.dateText.getText().toString());
			dialog.dateView.setAdapter(dialog.dateAdapter);
			DateAdapter.selectedPosition = -1;
			/*更新选择的时间段*/
			dialog.timeAdapter = new TimeAdapter(context, dialog, dialog.timeData, dialog.dateText.getText().toString());
			dialog.timeView.setAdapter(dialog.timeAdapter);
			TimeAdapter.selectedPosition = -1;
			/*清除用户选择的时间信息*/
			dialog.periodText.setText("");
			dialog.timeText.setText("");
			break;
			
		}
	}
}
