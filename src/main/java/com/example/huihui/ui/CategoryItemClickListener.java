/*
 * Handles a tap in the first-level category list of the search results. It records the tapped code
 * and the highlight position. Row 0 means all categories, so both filters are cleared, the popup
 * closes and the results reload from page 1. Any other row sets the category filter and label,
 * then fills the child list with that category's subcategories plus an all entry, with no child
 * highlighted.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

/**
 * 搜索结果的一级分类：选"全部"时按全部分类重新搜索，否则展开它的子分类
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchGoodsList list;

	CategoryItemClickListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City item = (City) list.categoryAdapter.getItem(position);
		list.parentCategoryId = item.getCode();
		CategoryAdapter2.selectedPosition = position;
		list.categoryAdapter.notifyDataSetChanged();
		if (position == 0) {
			list.filterCategoryId = "";
			list.filterSubCategoryId = "";
			list.popupWindow.dismiss();
			list.categoryText.setText("全部");
			list.pageIndex = 1;
			list.loadResults();
		} else {
			list.filterCategoryId = item.getCode();
			list.categoryText.setText(item.getName());
			list.cityEntries = list.appDataHelper.getCities("category", item.getCode());
			SearchGoodsList.prependAllItem(list.cityEntries);
			list.childLayout.setVisibility(View.VISIBLE);
			list.childCategoryAdapter = new CategoryAdapter3(list.activity, list.cityEntries);
			list.childList.setAdapter(list.childCategoryAdapter);
			CategoryAdapter3.selectedPosition = -1;
			list.childCategoryAdapter.notifyDataSetChanged();
		}
	}
}
