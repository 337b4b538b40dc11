/*
 * When a sub-category is picked, its row is marked in the shared adapter selection, its code is
 * stored as the filter, the popup is closed and the search is reloaded from page 1. Position 0
 * still sets the filter code but leaves the category label text unchanged.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

/**
 * 搜索结果的二级分类：按所选的子分类重新搜索
 */
final class ChildCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchGoodsList list;

	ChildCategoryItemClickListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City item = (City) list.childCategoryAdapter.getItem(position);
		// selectedPosition is static, so it is one value shared by every CategoryAdapter3;
		// notifyDataSetChanged redraws the highlight.
		CategoryAdapter3.selectedPosition = position;
		list.childCategoryAdapter.notifyDataSetChanged();
		list.filterSubCategoryId = item.getCode();
		if (position != 0) {
			list.categoryText.setText(item.getName());
		}
		list.popupWindow.dismiss();
		// The page goes back to 1 before reloading, so the new filter starts from the first page.
		list.pageIndex = 1;
		list.loadResults();
	}
}
