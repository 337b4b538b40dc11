/*
 * Handles a tap in the subcategory list that CategoryItemClickListener3 filled. Every tap stores
 * the row's code as areaId, closes the popup, relabels the category button and reloads. Row 0
 * shows the parent name kept in priceFilter, while other rows show their own name and also copy it
 * into keyword.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter3;

//子分类选择监听
final class SubCategoryItemClickListener3 implements
		AdapterView.OnItemClickListener {
	final TicketListActivity activity;

	SubCategoryItemClickListener3(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		com.example.huihui.model.City category = (com.example.huihui.model.City) this.activity.childCategoryAdapter
				.getItem(position);
		this.activity.areaId = category.getCode();
		CategoryAdapter3.selectedPosition = position;
		this.activity.childCategoryAdapter.notifyDataSetChanged();
		if (position == 0) {
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
			this.activity.categoryView.setText(this.activity.priceFilter);
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			this.activity.childCategoryId = this.activity.parentCategoryId;
			// areaId now holds row 0's code, so childCategoryId becomes that code when it is
			// non-empty and falls back to parentCategoryId only when it is empty.
			if (this.activity.areaId != null && this.activity.areaId.length() > 0) {
				this.activity.childCategoryId = this.activity.areaId;
			}
			this.activity.loadTickets();
		} else {
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
			this.activity.keyword = category.getName();
			this.activity.categoryView.setText(this.activity.keyword);
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			// Any other row uses its own code directly, with no fallback to the parent category.
			this.activity.childCategoryId = this.activity.areaId;
			this.activity.loadTickets();
		}
	}
}
