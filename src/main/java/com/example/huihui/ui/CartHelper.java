/*
 * Bottom popup for booking a table. The constructor builds two half-hour slot lists: lunch in
 * dateData and dinner in timeData. It inflates the booking layout and wires the four party-size
 * buttons and the confirm button to listeners that get this popup and the menu screen. It then
 * sets up a date radio group for today, tomorrow and the day after. Checking today fires the date
 * listener once before the popup is shown.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.adapter.DateAdapter;
import com.example.huihui.adapter.TimeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 预订座位：选日期（今天、明天、后天）、午市或晚市的时间和人数，然后下单 */
public final class CartHelper extends PopupWindow {
	public final ActivityCloudMenuList menuList;
	public View popupView;
	/** 选中的日期，yyyy-M-d */
	public TextView dateText, selectedDateText;
	/** 选中的时间，HH:mm */
	public TextView timeText, periodText;
	public TextView partySizeLabel, partySizeText;
	public TextView oneToThreeText, fourToSixText, sevenToTenText, tenPlusText;
	/** 午市和晚市的时间点 */
	public List<String> dateData = new ArrayList<String>(), timeData = new ArrayList<String>();
	public GridView dateView, timeView;
	public DateAdapter dateAdapter;
	public TimeAdapter timeAdapter;

	@SuppressWarnings("deprecation")
	public CartHelper(Activity activity, ActivityCloudMenuList menuList) {
		super(activity);
		this.menuList = menuList;
		// Each hour adds a :00 and a :30 entry, so hours 10 to 13 inclusive give 8 lunch slots,
		// from 10:00 through 13:30.
		for (int hour = 10; hour <= 13; hour++) {
			dateData.add(hour + ":00");
			dateData.add(hour + ":30");
		}
		// Same pattern for dinner: 8 slots, from 17:00 through 20:30.
		for (int hour = 17; hour <= 20; hour++) {
			timeData.add(hour + ":00");
			timeData.add(hour + ":30");
		}
		popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.cloud_menu_booking, null);
		dateText = (TextView) popupView.findViewById(R.id.txtDate);
		selectedDateText = (TextView) popupView.findViewById(R.id.txtSelectedDate);
		timeText = (TextView) popupView.findViewById(R.id.txtTime);
		periodText = (TextView) popupView.findViewById(R.id.txtSelectedTime);
		partySizeLabel = (TextView) popupView.findViewById(R.id.txtSelectedPeople);
		partySizeText = (TextView) popupView.findViewById(R.id.txtPeople);
		oneToThreeText = (TextView) popupView.findViewById(R.id.people_1_3);
		fourToSixText = (TextView) popupView.findViewById(R.id.people_4_6);
		sevenToTenText = (TextView) popupView.findViewById(R.id.people_7_10);
		tenPlusText = (TextView) popupView.findViewById(R.id.people_10);
		dateView = (GridView) popupView.findViewById(R.id.gridLunch);
		timeView = (GridView) popupView.findViewById(R.id.gridDinner);
		oneToThreeText.setOnClickListener(new PartySizeOneToThreeListener(this, menuList));
		fourToSixText.setOnClickListener(new PartySizeFourToSixListener(this, menuList));
		sevenToTenText.setOnClickListener(new PartySizeSevenToTenListener(this, menuList));
		tenPlusText.setOnClickListener(new PartySizeTenPlusListener(this, menuList));
		((Button) popupView.findViewById(R.id.btnConfirm)).setOnClickListener(new ConfirmBookingClickListener(this));

		// Three separate Calendar objects, moved on from now by 0, 1 or 2 days. add rolls over the
		// ends of months and years, so 31 January plus 1 day gives 1 February.
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		Calendar dayAfterTomorrow = Calendar.getInstance();
		dayAfterTomorrow.add(Calendar.DAY_OF_MONTH, 2);
		RadioGroup dateGroup = (RadioGroup) popupView.findViewById(R.id.radioGroupDate);
		// The listener is attached before check, so the first selection of today also goes through
		// it.
		dateGroup.setOnCheckedChangeListener(new DateCheckedChangeListener(this, today, menuList, tomorrow, dayAfterTomorrow));
		dateGroup.check(R.id.radio_today);

		setContentView(popupView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so that the popup takes touches and key presses, including back.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Partly transparent black behind the popup content.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		popupView.setOnTouchListener(new PopupDismissTouchListener(this));
	}
}
