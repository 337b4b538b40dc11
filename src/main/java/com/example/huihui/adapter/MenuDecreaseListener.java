/*
 * Handles a click on an order menu row's minus button. It lowers the count shown in the row,
 * subtracts the item's price from the shared MenuListAdapter.totalPrice, and shows the new total
 * in both the activity and the summary bar. It then lowers goodsNum on the row's JSON object and,
 * for items with an AttrList, the count of the attribute entry at childIndex. Finally it copies
 * count and goodsNum into ActivityCloudMenuList.cartItems and refreshes the lists. The holder,
 * price and JSON object are the ones OrderMenuAdapter.getView bound to this row.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import com.example.huihui.ui.ActivityCloudMenuList;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单数量减少
 * 
 */
final class MenuDecreaseListener implements View.OnClickListener {
	private final MenuItemViewHolder holder;
	private final String price;
	private final JSONObject menuItem;
	/**
	 * Index of the row's entry within the item's AttrList; it is the position of this row inside
	 * its group.
	 */
	private final int childIndex;
	final OrderMenuAdapter adapter;

	MenuDecreaseListener(OrderMenuAdapter adapter,
			MenuItemViewHolder itemViewHolder, String price, JSONObject menuItem,
			int childIndex) {
		this.adapter = adapter;
		this.holder = itemViewHolder;
		this.price = price;
		this.menuItem = menuItem;
		this.childIndex = childIndex;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Empty or non-numeric text throws NumberFormatException here; the click is then ignored.
			int count;
			try {
				count = Integer.parseInt(holder.countEdit.getText().toString()
						.trim());
			} catch (NumberFormatException e) {
				return;
			}
			count -= 1;
			// At zero or below, the count field and minus button are hidden and the field is reset
			// to "0". For example, text "1" gives 0 here, and the price is still subtracted once,
			// as in the other branch.
			if (count <= 0) {
				// 隐藏
				holder.countEdit.setVisibility(View.GONE);
				holder.minusButton.setVisibility(View.GONE);
				holder.countEdit.setText("0");
				BigDecimal b1 = new BigDecimal(this.price);

				// The double total goes through Double.toString before the BigDecimal arithmetic,
				// so the printed digits are kept. For example, total 10.5 minus price "3.2" gives
				// 7.3.
				MenuListAdapter.totalPrice = ((new BigDecimal(Double
						.toString(MenuListAdapter.totalPrice)).subtract((b1))))
						.doubleValue();
			} else {
				BigDecimal b1 = new BigDecimal(this.price);
				MenuListAdapter.totalPrice = ((new BigDecimal(Double
						.toString(MenuListAdapter.totalPrice)).subtract(b1)))
						.doubleValue();
				holder.countEdit
						.setText(new StringBuilder(String.valueOf(count))
								.toString());

			}
			adapter.activity.totalPriceView.setText(MenuListAdapter.totalPrice
					+ "元");
			adapter.summaryBar.totalPrice.setText(MenuListAdapter.totalPrice
					+ "元");
			// goodsNum drops by one and count stays 1 while any remain. For example, goodsNum 3
			// becomes 2 with count 1, while goodsNum 1 becomes 0 with count 0; getView reads count
			// to decide whether the field is shown.
			if (this.menuItem.getInt("goodsNum") - 1 > 0) {
				this.menuItem.put("count", 1);
				this.menuItem.put("goodsNum", this.menuItem.getInt("goodsNum") - 1);
			} else {
				this.menuItem.put("count", 0);
				this.menuItem.put("goodsNum", 0);
			}

			if (this.menuItem.getJSONArray("AttrList") == null
					|| this.menuItem.getJSONArray("AttrList").length() == 0) {

			} else {
				// Only items with attributes carry a per-attribute count, and the entry at
				// childIndex is the one this row shows.
				this.menuItem.getJSONArray("AttrList")
						.getJSONObject(childIndex)
						.put("count",
								this.menuItem.getJSONArray("AttrList")
										.getJSONObject(childIndex).getInt("count") - 1);
			}
			// position and childPosition are stored on the item and locate it in cartItems. A
			// missing key throws here, after the total and the item have already been changed.
			int position = this.menuItem.getInt("position");
			int childPosition = this.menuItem.getInt("childPosition");
			// Copies the changed count and goodsNum to the item in cartItems at the same place, then
			// refreshes the lists as the increase listener does.
			ActivityCloudMenuList.cartItems.getJSONObject(position)
					.getJSONArray("MenuList").getJSONObject(childPosition)
					.put("count", this.menuItem.getInt("count"))
					.put("goodsNum", this.menuItem.getInt("goodsNum"));
			Log.d("", "totalList:" + ActivityCloudMenuList.cartItems);
			ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();
			if (position == CloudMenuClassAdapter.selectedPosition) {
				ActivityCloudMenuList.childAdapter
						.setMenuList(ActivityCloudMenuList.cartItems
								.getJSONObject(position).getJSONArray("MenuList"));
			}

		} catch (JSONException e) {

			// A JSON error leaves the text, visibility and total changed above as they are; only
			// the stack trace is printed.
			e.printStackTrace();
		}
	}
}
