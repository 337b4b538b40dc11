/*
 * Checks the guest name and phone on the order screen and, if both are valid, starts a
 * RoomBookTask with the booking details.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class OrderSubmitListener implements View.OnClickListener {
	final ActivityHotelOrder order;

	OrderSubmitListener(ActivityHotelOrder order) {
		this.order = order;
	}

	public final void onClick(View view) {

		String name = order.nameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			order.showMessage("请输入姓名");
			return;
		}
		String phone = order.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			order.showMessage("请输入手机号");
			return;
		}
		// Only the length is checked, so any 11 characters pass.
		if (phone.length() != 11) {
			order.showMessage("请输入正确的手机号");
			return;
		}
		// Joins the check-in date with the part of the time text before "之前", so "20:00之前" yields
		// the date plus " 20:00". The text must contain "之前", or substring throws.
		String checkInTime = order.checkInValue + " "
				+ order.time.getText().toString()
						.substring(0, order.time.getText().toString().indexOf("之前"));
		new RoomBookTask(order, (byte) 0).execute(order.hotelCode,
				order.roomCode, order.roomPrice, order.checkInValue,
				order.leaveValue, name, name, checkInTime, phone, order.daysValue,
				order.cityId);
	}
}
