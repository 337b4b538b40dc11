/*
 * Creates a new TelPopupWindow on each click, stores it in order.serviceInfo and shows it at the
 * bottom centre over the order's main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

final class TelPopupClickListener implements OnClickListener
{
	TelPopupClickListener(DianpingOrder order)
	{
		this.order = order;
	}
	
	@Override
	public void onClick(View v)
	{
		order.serviceInfo = new TelPopupWindow(order, order.activity);
		order.serviceInfo.showAtLocation((View) order.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER, 0, 0);	
	}
	
	final DianpingOrder order;
}
