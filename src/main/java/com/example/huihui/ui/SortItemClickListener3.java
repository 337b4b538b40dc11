/*
 * Applies a choice from the price sort popup. Every tap highlights the row and closes the popup.
 * Row 0 clears mapX and mapY, while row 1 loads the coordinates that BaiduLocationListener saved.
 * Both rows relabel priceView, rebuild the filter fields and reload, and rows past 1 only change
 * the highlight.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

// 排序选择监听
final class SortItemClickListener3 implements
		AdapterView.OnItemClickListener {
	final TicketListActivity activity;

	SortItemClickListener3(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		String sortType = (String) this.activity.priceSortAdapter
				.getItem(position);
		CategoryAdapter.selectedPosition = position;
		this.activity.priceSortAdapter.notifyDataSetChanged();
		if (this.activity.popupWindow != null) {
			this.activity.popupWindow.dismiss();
		}
		if (position == 0) {
			this.activity.keyword = sortType;
			this.activity.priceView.setText(this.activity.keyword);
			this.activity.mapX = "";
			this.activity.mapY = "";
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			// childCategoryId prefers areaId when one is set: parentCategoryId "3" with areaId
			// "12" gives "12", and with areaId "" gives "3".
			this.activity.childCategoryId = this.activity.parentCategoryId;
			if (this.activity.areaId != null && this.activity.areaId.length() > 0) {
				this.activity.childCategoryId = this.activity.areaId;
			}
			this.activity.loadTickets();
		} else if (position == 1) {
			this.activity.keyword = sortType;
			this.activity.priceView.setText(this.activity.keyword);
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			this.activity.childCategoryId = this.activity.parentCategoryId;
			if (this.activity.areaId != null && this.activity.areaId.length() > 0) {
				this.activity.childCategoryId = this.activity.areaId;
			}
			// These read the strings that BaiduLocationListener wrote under TicketCityMapX and
			// TicketCityMapY, so they come from the most recent location fix received.
			this.activity.mapX = this.activity.readString("TicketCityMapX");
			this.activity.mapY = this.activity.readString("TicketCityMapY");
			this.activity.loadTickets();
		}
	}
}
