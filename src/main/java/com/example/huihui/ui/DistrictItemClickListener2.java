/*
 * Completes a city choice by handling a tap in the district list that CityItemClickListener3
 * filled. Both branches store the row's code as district, close the popup, put a name on the city
 * button, rebuild the query fields and call loadTickets. Row 0 shows the selected city's name, and
 * any other row shows the district's own name.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.SubCategoryAdapter;

final class DistrictItemClickListener2 implements
		AdapterView.OnItemClickListener {
	final TicketListActivity activity;

	DistrictItemClickListener2(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		com.example.huihui.model.City city = (com.example.huihui.model.City) this.activity.childCityAdapter
				.getItem(position);
		this.activity.district = city.getCode();
		SubCategoryAdapter.selectedPosition = position;
		this.activity.childCityAdapter.notifyDataSetChanged();
		if (position == 0) {
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
			this.activity.keyword = this.activity.selectedCity.getName();
			this.activity.cityView.setText(this.activity.keyword);
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			// sortType takes the district stored above. childCategoryId uses areaId when a
			// subcategory is set and otherwise falls back to parentCategoryId: parentCategoryId
			// "5" with areaId "" gives "5", and with areaId "8" gives "8".
			this.activity.sortType = this.activity.district;
			this.activity.childCategoryId = this.activity.parentCategoryId;
			if (this.activity.areaId != null && this.activity.areaId.length() > 0) {
				this.activity.childCategoryId = this.activity.areaId;
			}
			this.activity.loadTickets();
		} else {
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
			this.activity.keyword = city.getName();
			this.activity.cityView.setText(this.activity.keyword);
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			this.activity.childCategoryId = this.activity.parentCategoryId;
			if (this.activity.areaId != null && this.activity.areaId.length() > 0) {
				this.activity.childCategoryId = this.activity.areaId;
			}
			this.activity.loadTickets();
		}
	}
}
