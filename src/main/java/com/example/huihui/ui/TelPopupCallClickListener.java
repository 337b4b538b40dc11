/*
 * Starts a phone call to the customer-service number, plays the slide transition on the order
 * screen and closes the popup.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.huihui.R;

/**
 * 确认呼叫按钮的监听器
 */
final class TelPopupCallClickListener implements View.OnClickListener {
	
	final FlightOrderTelPopup popup;
	
	TelPopupCallClickListener(FlightOrderTelPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View view) {
		// Must match the number shown on the popup's call button.
		Uri uri = Uri.parse("tel:400-123-4567");
		
		// 系统默认的Action，打电话
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		this.popup.order.activity.startActivity(intent);
		this.popup.order.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		// The popup is dismissed after the call activity is started.
		this.popup.dismiss();
	}
}
