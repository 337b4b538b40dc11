/*
 * Handles a tap in the second-level category list shown by the category listener. Both branches
 * close the popup, recompute the query fields and reload. Row 0 keeps the first-level category and
 * puts its saved name back on the label. Other rows use the tapped subcategory's code as areaId
 * and its name as the label.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

final class MerchantSubCategoryItemClickListener implements
		AdapterView.OnItemClickListener {
	final MerchantActivity activity;

	MerchantSubCategoryItemClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		City curCity = (City) activity.childCategoryAdapter.getItem(position);

		// For row 0 this stores the all option's code, so the shopName check below decides whether
		// that code replaces parentCategoryId.
		activity.shopName = curCity.getCode();

		CategoryAdapter3.selectedPosition = position;

		activity.childCategoryAdapter.notifyDataSetChanged();

		if (position == 0) {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			activity.categoryText.setText(activity.areaName);
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.parentCategoryId;
			if (activity.shopName != null && activity.shopName.length() > 0) {
				activity.areaId = activity.shopName;
			}
			MerchantActivity.refreshFilter(activity);
			activity.loadData();

		} else {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			// This also writes cityName, the field the district and sort listeners use for their
			// labels.
			activity.cityName = curCity.getName();
			activity.categoryText.setText(activity.cityName);
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.shopName;
			MerchantActivity.refreshFilter(activity);
			activity.loadData();
		}

	}
}
