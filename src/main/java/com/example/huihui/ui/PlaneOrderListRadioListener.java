/*
 * Maps the checked order-status radio button to a status code. The code is stored in the static
 * AppKeys.toBePaidKey and in the screen's orderType, and then the orders are reloaded.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;

final class PlaneOrderListRadioListener implements
		RadioGroup.OnCheckedChangeListener {
	final ActivityPlaneOrderList activity;

	PlaneOrderListRadioListener(ActivityPlaneOrderList activityPlaneOrderList) {
		activity = activityPlaneOrderList;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// 0 未付款 1 已付款 2 交易中 3 退款中
		switch (checkedId) {
		case R.id.radio_has_pay:
			// AppKeys.toBePaidKey is static, so the last chosen status stays visible to any other
			// code that reads it.
			AppKeys.toBePaidKey = "1";
			activity.orderType = AppKeys.toBePaidKey;
			activity.loadOrders();
			break;
		case R.id.radio_no_pay:
			AppKeys.toBePaidKey = "0";
			activity.orderType = AppKeys.toBePaidKey;
			activity.loadOrders();
			break;
		case R.id.radio_in_deal:
			AppKeys.toBePaidKey = "2";
			activity.orderType = AppKeys.toBePaidKey;
			activity.loadOrders();
			break;
		case R.id.radio_back_pay:
			AppKeys.toBePaidKey = "3";
			activity.orderType = AppKeys.toBePaidKey;
			activity.loadOrders();
			break;
		// Unknown ids leave the status and the list unchanged.
		default:
			break;
		}
	}
}
