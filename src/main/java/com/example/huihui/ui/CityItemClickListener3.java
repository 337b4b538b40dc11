/*
 * Handles a tap in the city list of the filter popup. The first row clears selectedCity and
 * district, labels the city button, closes the popup and reloads. Any other row loads that city's
 * districts from regionDao into the same child list used for subcategories, and
 * DistrictItemClickListener2 completes the choice.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;

//城市选择监听
final class CityItemClickListener3 implements
		AdapterView.OnItemClickListener {
	final TicketListActivity activity;

	CityItemClickListener3(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		this.activity.selectedCity = (com.example.huihui.model.City) this.activity.cityAdapter
				.getItem(position);
		RootCategoryAdapter.selectedPosition = position;
		this.activity.cityAdapter.notifyDataSetChanged();
		if (position == 0) {
			// The city just read from row 0 is nulled so that categoryId below becomes an empty
			// string.
			this.activity.selectedCity = null;
			this.activity.district = "";
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
			this.activity.cityView.setText("全城");
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			this.activity.childCategoryId = this.activity.parentCategoryId;
			this.activity.loadTickets();
		} else {
			this.activity.district = "";
			this.activity.categories = this.activity.regionDao.getCities("city",
					this.activity.selectedCity.getCode());
			TicketListActivity.addAllOption(this.activity.categories);
			this.activity.childLayout.setVisibility(View.VISIBLE);
			this.activity.childCityAdapter = new SubCategoryAdapter(
					this.activity.activity, this.activity.categories);
			this.activity.childCategoryList
					.setAdapter(this.activity.childCityAdapter);
			// -1 shows no district as chosen; the index is static and shared by every
			// SubCategoryAdapter.
			SubCategoryAdapter.selectedPosition = -1;
			this.activity.childCityAdapter.notifyDataSetChanged();
		}
	}
}
