/*
 * Handles a click on an order menu row's plus button, mirroring MenuDecreaseListener. It shows the
 * count field and minus button, raises the shown count, and adds the item's price to the shared
 * MenuListAdapter.totalPrice, displaying the total in the activity and the summary bar. It then
 * raises goodsNum, and the count of the AttrList entry at childIndex, on the row's JSON object.
 * These values are copied into ActivityCloudMenuList.cartItems before the lists are refreshed.
 */
package com.example.huihui.adapter;

import android.view.View;

import com.example.huihui.ui.ActivityCloudMenuList;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单数量增加
 * 
 */
final class MenuIncreaseListener implements View.OnClickListener {
	private final MenuItemViewHolder holder;
	private final String price;
	private final JSONObject menuItem;
	private final int childIndex;
	final OrderMenuAdapter adapter;

	MenuIncreaseListener(OrderMenuAdapter adapter,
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
			// These are shown first, so a row hidden at zero becomes visible again on its first
			// increase.
			holder.countEdit.setVisibility(View.VISIBLE);
			holder.minusButton.setVisibility(View.VISIBLE);
			// An empty field is treated as 0, so the first click on it shows 1.
			if (holder.countEdit.getText().toString().equals("")) {
				holder.countEdit.setText("0");
			}
			// 得到当前EditText的内容
			int count = Integer.parseInt(holder.countEdit.getText().toString()
					.trim());
			// 增加一位
			count += 1;
			holder.countEdit
					.setText(new StringBuilder(String.valueOf(count)).toString());
			BigDecimal b1 = new BigDecimal(this.price);
			// BigDecimal addition is done on the printed form of the total; for example, 7.3 plus
			// price "3.2" gives 10.5.
			MenuListAdapter.totalPrice = ((new BigDecimal(Double
					.toString(MenuListAdapter.totalPrice))).add((b1)))
					.doubleValue();
			adapter.activity.totalPriceView.setText(MenuListAdapter.totalPrice
					+ "元");
			adapter.summaryBar.totalPrice.setText(MenuListAdapter.totalPrice
					+ "元");

			// goodsNum rises by one with count set to 1. The else branch runs only if goodsNum was
			// negative, for example -1 + 1 = 0, and then both are reset to 0.
			if (this.menuItem.getInt("goodsNum") + 1 > 0) {
				this.menuItem.put("count", 1);
				this.menuItem.put("goodsNum", this.menuItem.getInt("goodsNum") + 1);
			} else {
				this.menuItem.put("count", 0);
				this.menuItem.put("goodsNum", 0);
			}

			if (this.menuItem.getJSONArray("AttrList") == null
					|| this.menuItem.getJSONArray("AttrList").length() == 0) {

			} else {
				// For items with attributes, the entry at childIndex counts up too, and getView
				// shows that count in the row.
				this.menuItem.getJSONArray("AttrList")
						.getJSONObject(childIndex)
						.put("count",
								this.menuItem.getJSONArray("AttrList")
										.getJSONObject(childIndex).getInt("count") + 1);
			}
			// position and childPosition locate this item in cartItems. Its count and goodsNum are
			// copied there, and the child list is refreshed only when its class is the selected one.
			int position = this.menuItem.getInt("position");
			int childPosition = this.menuItem.getInt("childPosition");
			ActivityCloudMenuList.cartItems.getJSONObject(position)
					.getJSONArray("MenuList").getJSONObject(childPosition)
					.put("count", this.menuItem.getInt("count"))
					.put("goodsNum", this.menuItem.getInt("goodsNum"));
			ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();
			if (position == CloudMenuClassAdapter.selectedPosition) {
				ActivityCloudMenuList.childAdapter
						.setMenuList(ActivityCloudMenuList.cartItems
								.getJSONObject(position).getJSONArray("MenuList"));
			}

		} catch (JSONException e) {
			// On a JSON error, the text, visibility and total changed above stay as they are.
			e.printStackTrace();
		}
	}
}
