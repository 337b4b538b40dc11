/*
 * Handles a tap in the top-level category list of TicketListActivity's filter popup. The first row
 * clears the category and area filters, labels the category button, closes the popup and reloads.
 * Any other row keeps its code as parentCategoryId and fills the shared child list with that
 * category's subcategories from regionDao, leaving the final pick to
 * SubCategoryItemClickListener3.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;

//分类选择监听
final class CategoryItemClickListener3 implements
		AdapterView.OnItemClickListener {
	final TicketListActivity activity;

	CategoryItemClickListener3(TicketListActivity ticketListActivity) {
		this.activity = ticketListActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		com.example.huihui.model.City category = (com.example.huihui.model.City) this.activity.categoryAdapter
				.getItem(position);
		this.activity.parentCategoryId = category.getCode();
		// The chosen name is kept in priceFilter so that SubCategoryItemClickListener3 can put it
		// on the category button if the first subcategory row is picked.
		this.activity.priceFilter = category.getName();
		CategoryAdapter2.selectedPosition = position;
		this.activity.categoryAdapter.notifyDataSetChanged();
		if (position == 0) {
			this.activity.parentCategoryId = "";
			this.activity.areaId = "";
			if (this.activity.popupWindow != null) {
				this.activity.popupWindow.dismiss();
			}
			this.activity.categoryView.setText("全部");
			this.activity.categoryId = this.activity.selectedCity == null ? ""
					: this.activity.selectedCity.getCode();
			this.activity.sortType = this.activity.district;
			// parentCategoryId was just cleared, so childCategoryId also becomes empty before
			// loadTickets runs.
			this.activity.childCategoryId = this.activity.parentCategoryId;
			this.activity.loadTickets();
		} else {
			this.activity.areaId = "";
			this.activity.categories = this.activity.regionDao.getCities("category",
					this.activity.parentCategoryId);
			TicketListActivity.addAllOption(this.activity.categories);
			this.activity.childLayout.setVisibility(View.VISIBLE);
			this.activity.childCategoryAdapter = new CategoryAdapter3(
					this.activity.activity, this.activity.categories);
			this.activity.childCategoryList
					.setAdapter(this.activity.childCategoryAdapter);
			// -1 leaves no row highlighted in the new child list; the selection index is a static
			// field shared by every CategoryAdapter3.
			CategoryAdapter3.selectedPosition = -1;
			this.activity.childCategoryAdapter.notifyDataSetChanged();
		}
	}
}
