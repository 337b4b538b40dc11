/*
 * Moves from the menu list to the order payment screen: on click it starts ActivityMenuOrderPay
 * with the list's merchant id, this order's id and the list's seat-selection flag, then dismisses
 * the dialog and finishes the list activity, which removes it from the back stack.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class OrderPayClickListener implements View.OnClickListener {
	final ActivityCloudMenuList list;

	private final Dialog dialog;
	private final String orderId;
	OrderPayClickListener(ActivityCloudMenuList cloudMenuList,
			String orderId2, Dialog dialog2) {
		this.list = cloudMenuList;
		orderId = orderId2;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		NameValuePair $merchantId = new BasicNameValuePair("merchantId",list.merchantId);
		NameValuePair $orderId = new BasicNameValuePair("orderId",orderId);
		NameValuePair $IsSelectSeat = new BasicNameValuePair("IsSelectSeat",list.isSelectSeat);
		ActivityLauncher.startWithParams(list.activity,ActivityMenuOrderPay.class,new NameValuePair[] { $merchantId, $orderId, $IsSelectSeat });
		dialog.dismiss();
		list.finish();
	}

}
