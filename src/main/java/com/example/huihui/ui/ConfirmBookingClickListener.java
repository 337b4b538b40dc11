/*
 * Checks the booking dialog held by CartHelper before anything is submitted. If no time or no
 * party size has been chosen, it shows a prompt through menuList and stops. Otherwise it closes
 * the dialog and starts SubmitCloudMenuOrderTask with the order JSON, the party size and a
 * combined date-time string.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/**点击"确认订位"按钮的点击事件监听*/
final class ConfirmBookingClickListener implements View.OnClickListener {
    
	final CartHelper dialog;
	
    ConfirmBookingClickListener(CartHelper cartHelper) {
    	this.dialog = cartHelper;
	}

	@Override
	public final void onClick(View v) {
		/*判空，如果此时用户没有选择时间段或者人数，都会被拦截，不会进行订单的预订*/
		String dateInfo = dialog.timeText.getText().toString();
		if (TextUtils.isEmpty(dateInfo)) {
			dialog.menuList.showMessage("请选择时间");
		}else {
			String PartySize = dialog.partySizeText.getText().toString();
			if (TextUtils.isEmpty(PartySize)) {
				dialog.menuList.showMessage("请选择人数");
			} else {
				/*此时所有订单信息填写无误，提交加入云菜单界面确认的订单信息*/
				dialog.dismiss();
				// The third argument is the dateText value, a space, the chosen time, and ":00"
				// for the seconds.
				new SubmitCloudMenuOrderTask(dialog.menuList).execute(new String[]{dialog.menuList.orderJson.toString(),
						PartySize,(new StringBuilder(String.valueOf(dialog.dateText.getText().toString()))).append(" ")
						.append(dateInfo).append(":00").toString()});
			}
		}
	}
}
