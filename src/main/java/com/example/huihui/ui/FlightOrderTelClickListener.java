/*
 * On click, builds a new phone popup for the flight order screen, stores it in the screen's helper
 * field and shows it at the bottom centre of the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.R;

/**
 * 点击“联系客服”按钮的监听器
 */
final class FlightOrderTelClickListener implements View.OnClickListener {

	final TongchengFlightOrder order;

	FlightOrderTelClickListener(TongchengFlightOrder order) {
		this.order = order;
	}

	@Override
	public final void onClick(View view) {
		// 显示电话窗口
		this.order.helper = new FlightOrderTelPopup(this.order, this.order.activity);
		// 在底部居中显示
		this.order.helper.showAtLocation((View) this.order.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
