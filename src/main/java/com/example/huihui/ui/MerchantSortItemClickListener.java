/*
 * Handles a tap in priceSortAdapter, whose items are strings. Only rows 0 and 1 change the query.
 * Row 0 clears the stored coordinates and row 1 reads them back with readString. Both then put the
 * row text on priceText, copy the location and category selections into the query fields, refresh
 * and reload. Any other row only moves the highlight and closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

final class MerchantSortItemClickListener implements
		AdapterView.OnItemClickListener {
	final MerchantActivity activity;

	MerchantSortItemClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The row text is kept in cityName, the same field the location listeners use for their
		// labels.
		String curCity = (String) activity.priceSortAdapter.getItem(position);

		CategoryAdapter.selectedPosition = position;

		// 通知数据发生变化，更新界面
		activity.priceSortAdapter.notifyDataSetChanged();

		// Dismissed before the branch, so rows past 1 still close the popup.
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}

		if (position == 0) {
			activity.cityName = curCity;
			activity.priceText.setText(activity.cityName);
			activity.cityMapX = "";
			activity.cityMapY = "";
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.parentCategoryId;
			// A non-empty shopName replaces parentCategoryId as areaId, the same rule the other
			// filter listeners follow.
			if (activity.shopName != null && activity.shopName.length() > 0) {
				activity.areaId = activity.shopName;
			}
			MerchantActivity.refreshFilter(activity);
			activity.loadData();

		} else if (position == 1) {
			activity.cityName = curCity;
			activity.priceText.setText(activity.cityName);
			// "默认排序" blanked the position; the nearest-first order needs it back
			activity.cityMapX = activity.readString("CityMapX");
			activity.cityMapY = activity.readString("CityMapY");
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.parentCategoryId;
			if (activity.shopName != null && activity.shopName.length() > 0) {
				activity.areaId = activity.shopName;
			}
			MerchantActivity.refreshFilter(activity);
			activity.loadData();
		}

	}
}
