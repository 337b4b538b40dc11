/*
 * Handles a tap in the child list filled by the city listener, which completes the location
 * filter. Both branches close the popup and set the city label. They then copy currentCity,
 * sortKey and the category selection into the query fields, refresh and reload. The branches
 * differ only in the text used for the label.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class MerchantDistrictItemClickListener implements
		AdapterView.OnItemClickListener {
	final MerchantActivity activity;

	MerchantDistrictItemClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		City curCity = (City) activity.cityChildAdapter.getItem(position);

		// For row 0 this is the code of the all option added by addAllOption, so subCategoryId
		// takes that code.
		activity.sortKey = curCity.getCode();
		SubCategoryAdapter.selectedPosition = position;

		activity.cityChildAdapter.notifyDataSetChanged();

		if (position == 0) {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			// Row 0 shows the parent city's name, or the tapped item's name when no city is set.
			activity.cityName = (activity.currentCity == null) ? curCity.getName()
					: activity.currentCity.getName();
			activity.cityText.setText(activity.cityName);
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.parentCategoryId;
			// A chosen subcategory in shopName wins over the first-level category for areaId. For
			// example, parentCategoryId "5" with shopName "12" sends "12".
			if (activity.shopName != null && activity.shopName.length() > 0) {
				activity.areaId = activity.shopName;
			}
			MerchantActivity.refreshFilter(activity);
			activity.loadData();

		} else {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			// Other rows show the tapped district's own name.
			activity.cityName = curCity.getName();
			activity.cityText.setText(activity.cityName);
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
