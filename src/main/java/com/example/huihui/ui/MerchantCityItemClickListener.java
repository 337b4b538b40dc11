/*
 * Handles a tap in the city list. Row 0 means the whole city: it clears currentCity and sortKey,
 * sets the label, recomputes the query fields, refreshes and reloads. Other rows keep the city,
 * fetch its subordinate list from dataService with type "city", prepend an all option and show it
 * in the shared child list through a new SubCategoryAdapter.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class MerchantCityItemClickListener implements
		AdapterView.OnItemClickListener {
	final MerchantActivity activity;

	MerchantCityItemClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		City curCity = (City) activity.cityAdapter.getItem(position);

		// Set before the test. Position 0 then sets it to null, so categoryId below becomes empty.
		activity.currentCity = curCity;

		RootCategoryAdapter.selectedPosition = position;

		activity.cityAdapter.notifyDataSetChanged();

		if (position == 0) {
			activity.currentCity = null;
			// Clearing sortKey also drops any district chosen earlier, because sortKey feeds
			// subCategoryId.
			activity.sortKey = "";
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			activity.cityText.setText("全城");
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.parentCategoryId;
			MerchantActivity.refreshFilter(activity);
			activity.loadData();

		} else {
			activity.sortKey = "";
			activity.cityList = activity.dataService.getCities("city",
					activity.currentCity.getCode());
			MerchantActivity.addAllOption(activity.cityList);

			activity.childLayout.setVisibility(View.VISIBLE);
			activity.cityChildAdapter = new SubCategoryAdapter(
					activity.activity, activity.cityList);
			// childList is also used by the category listener, so setting the adapter here
			// replaces whichever list was shown there.
			activity.childList.setAdapter(activity.cityChildAdapter);
			SubCategoryAdapter.selectedPosition = -1;
			activity.cityChildAdapter.notifyDataSetChanged();
		}

	}
}
