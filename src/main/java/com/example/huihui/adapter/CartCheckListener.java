/*
 * Keeps the cart total in step with one row's checkbox. Checking adds price × count to the static
 * OrderAdapter2.totalPrice, and unchecking subtracts it. In both cases the ShopCar's sum view is
 * rewritten with two decimals and the row's flag in selectedStates is updated.
 */
package com.example.huihui.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class CartCheckListener implements OnCheckedChangeListener {
	final OrderAdapter2 orderAdapter;
	private final double price;
	private final int count;
	private final int position;

	CartCheckListener(OrderAdapter2 orderAdapter, double price,
			int count, int position) {
		this.orderAdapter = orderAdapter;
		this.price = price;
		this.count = count;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// Price and count are captured when the row is bound. For example, price 12.5 and count 3
		// move the total by 37.5, which displays as the new sum formatted by "%.2f".
		if (isChecked) {
			OrderAdapter2.totalPrice += this.price * this.count;
			orderAdapter.shopCar.priceSumView.setText(String.format("%.2f",
					OrderAdapter2.totalPrice));
			OrderAdapter2.selectedStates.set(position, true);
		} else {
			OrderAdapter2.totalPrice -= this.price * this.count;
			orderAdapter.shopCar.priceSumView.setText(String.format("%.2f",
					OrderAdapter2.totalPrice));
			OrderAdapter2.selectedStates.set(position, false);
		}
	}
}
