/*
 * Raises one cart row's quantity on click by asking ShopCar.loadItem to reload the service with
 * the shown amount plus one.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class CartPlusListener implements OnClickListener {
	final OrderAdapter2 orderAdapter;
	private final CartViewHolder holder;
	private final String serviceId;

	CartPlusListener(OrderAdapter2 orderAdapter,
			CartViewHolder holder, String serviceId) {
		this.orderAdapter = orderAdapter;
		this.holder = holder;
		this.serviceId = serviceId;
	}

	@Override
	public void onClick(View view) {
		// An empty quantity field is first set to "1", so the smallest request this listener sends
		// is "2".
		if (holder.number.getText().toString().equals("")) {
			holder.number.setText("1");
		}
		int amount = Integer.parseInt(holder.number.getText().toString().trim());
		amount = amount + 1;
		// Only results above 1 are sent. For example, a row showing 3 sends "4".
		if (amount > 1) {
			this.orderAdapter.shopCar.loadItem(serviceId, amount + "");
		}
	}
}
