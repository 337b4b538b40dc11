/*
 * Lowers one cart row's quantity on click by asking ShopCar.loadItem to reload the service with
 * the shown amount minus one.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class CartMinusListener implements OnClickListener {
	final OrderAdapter2 orderAdapter;
	private final CartViewHolder holder;
	private final String serviceId;

	CartMinusListener(OrderAdapter2 orderAdapter,
			CartViewHolder holder, String serviceId) {
		this.orderAdapter = orderAdapter;
		this.holder = holder;
		this.serviceId = serviceId;
	}

	@Override
	public void onClick(View view) {
		// An empty quantity field is first set to "1", so parsing has a number to work with.
		if (holder.number.getText().toString().equals("")) {
			holder.number.setText("1");
		}
		int amount = Integer.parseInt(holder.number.getText().toString().trim());
		amount = amount - 1;
		// A result below 1 sends nothing, so a row showing 1 stays at 1. A row showing 4 sends
		// "3".
		if (amount > 0) {
			this.orderAdapter.shopCar.loadItem(serviceId, amount + "");
		}
	}
}
