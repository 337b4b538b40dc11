/*
 * Handles a tap in the first-level category list of MerchantActivity's filter popup. Row 0 clears
 * the category filter, closes the popup, copies the current selections into the query fields,
 * refreshes the filter and reloads. Any other row fetches that category's children from
 * dataService, prepends an all option and shows them in the child list with no row highlighted.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

final class MerchantCategoryItemClickListener implements
		AdapterView.OnItemClickListener {
	final MerchantActivity activity;

	MerchantCategoryItemClickListener(MerchantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		City curCity = (City) activity.categoryAdapter.getItem(position);

		// Written before the position test, so for position 0 it is overwritten with an empty
		// string below.
		activity.parentCategoryId = curCity.getCode();
		activity.areaName = curCity.getName();

		// selectedPosition is static, so this highlight is shared by every CategoryAdapter2
		// instance.
		CategoryAdapter2.selectedPosition = position;
		activity.categoryAdapter.notifyDataSetChanged();
		if (position == 0) {
			activity.parentCategoryId = "";
			activity.shopName = "";
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			activity.categoryText.setText("全部");
			activity.categoryId = (activity.currentCity == null) ? "" : activity.currentCity
					.getCode();
			// sortKey holds the code last set from the district list. areaId takes the
			// parentCategoryId that was just emptied.
			activity.subCategoryId = activity.sortKey;
			activity.areaId = activity.parentCategoryId;
			MerchantActivity.refreshFilter(activity);
			activity.loadData();

		} else {
			activity.shopName = "";
			activity.cityList = activity.dataService.getCities(
					"category", activity.parentCategoryId);
			MerchantActivity.addAllOption(activity.cityList);

			activity.childLayout.setVisibility(View.VISIBLE);
			activity.childCategoryAdapter = new CategoryAdapter3(
					activity.activity, activity.cityList);
			activity.childList.setAdapter(activity.childCategoryAdapter);
			// A value of -1 leaves no child row highlighted until the user picks one.
			CategoryAdapter3.selectedPosition = -1;
			activity.childCategoryAdapter.notifyDataSetChanged();
		}

	}
}
