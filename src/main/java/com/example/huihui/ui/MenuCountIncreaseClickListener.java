/*
 * Handles the plus button for the current menu on ActivityCloudMenuCustom. It shows the quantity
 * controls and raises the typed quantity by one. It adds the menu's price to the shared total in
 * MenuListAdapter, then records the new quantity on the menu's JSON.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.adapter.MenuListAdapter;

import java.math.BigDecimal;

import org.json.JSONException;

final class MenuCountIncreaseClickListener implements View.OnClickListener {
	final ActivityCloudMenuCustom activity;

	MenuCountIncreaseClickListener(ActivityCloudMenuCustom activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.menuList.bottomLayout.setVisibility(View.VISIBLE);
			activity.menuNumberInput.setVisibility(View.VISIBLE);
			activity.minusButton.setVisibility(View.VISIBLE);

			// An empty quantity field counts as 0, so the first tap gives 1.
			if (activity.menuNumberInput.getText().toString().equals("")) {
				activity.menuNumberInput.setText("0");
			}

			int menuAmount = Integer.parseInt(activity.menuNumberInput.getText().toString().trim()) + 1;
			activity.menuNumberInput.setText(menuAmount + "");

			BigDecimal curPrice = new BigDecimal(activity.currentMenu.getString("MenuPrice"));
			// The total goes through BigDecimal built from Double.toString, so decimal prices add
			// exactly. For example, a total of 0.1 plus "0.2" gives 0.3, where plain double
			// addition gives 0.30000000000000004.
			MenuListAdapter.totalPrice = new BigDecimal(Double.toString(MenuListAdapter.totalPrice))
					.add(curPrice).doubleValue();
			activity.menuList.totalPriceView.setText(MenuListAdapter.totalPrice + "元");

			// For a positive amount, count becomes 1 as a selected marker and goodsNum the
			// quantity. For example, 2 becomes 3 and stores count 1, goodsNum 3.
			if (menuAmount > 0) {
				activity.currentMenu.put("count", 1);
				activity.currentMenu.put("goodsNum", menuAmount);
			} else {
				activity.currentMenu.put("count", 0);
				activity.currentMenu.put("goodsNum", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
