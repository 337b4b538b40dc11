/*
 * Dials the fixed service number from the TelPopupWindow call button, starts the call from the
 * order's activity with a slide-in transition, then dismisses the popup.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class CallClickListener implements OnClickListener
{
	CallClickListener(TelPopupWindow popup)
	{
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v)
	{
		// 调用系统来拨打电话;
		Uri uri = Uri.parse("tel:" + "400-555-0100");

		// ACTION_CALL places the call directly rather than opening the dialer, and it needs the
		// call-phone permission.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		popup.order.activity.startActivity(intent);
		popup.order.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
		popup.dismiss();
	}
	
	final TelPopupWindow popup;
}
