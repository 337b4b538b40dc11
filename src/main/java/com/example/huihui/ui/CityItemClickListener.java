/*
 * Handles a pick in the top-level area list. Position 0 clears the chosen city and areaId, labels
 * the filter "全城", closes the popup and reloads from page 1. Any other row makes that area the
 * filter. It then loads the area's children into a new SubCategoryAdapter with an entry prepended,
 * shows the child list and leaves the popup open. ChildCityItemClickListener then handles the
 * second pick.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

/**
 * 搜索结果的区域：选"全城"时按全城重新搜索，否则展开它的下级商圈
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final SearchGoodsList list;

	CityItemClickListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City item = (City) list.cityAdapter.getItem(position);
		RootCategoryAdapter.selectedPosition = position;
		list.cityAdapter.notifyDataSetChanged();
		if (position == 0) {
			list.selectedCity = null;
			// An empty areaId is what the whole-city search sends.
			list.areaId = "";
			list.popupWindow.dismiss();
			list.cityText.setText("全城");
			list.pageIndex = 1;
			list.loadResults();
		} else {
			list.selectedCity = item;
			list.areaId = item.getCode();
			list.cityText.setText(item.getName());
			// The child list is rebuilt from appDataHelper on each pick and passed through
			// prependAllItem before the adapter is made, so its position 0 is the row
			// ChildCityItemClickListener treats as keeping the parent.
			list.cityEntries = list.appDataHelper.getCities("city", item.getCode());
			SearchGoodsList.prependAllItem(list.cityEntries);
			list.childLayout.setVisibility(View.VISIBLE);
			list.cityChildAdapter = new SubCategoryAdapter(list.activity, list.cityEntries);
			list.childList.setAdapter(list.cityChildAdapter);
			// -1 matches no row, so no child is highlighted until one is tapped.
			SubCategoryAdapter.selectedPosition = -1;
			list.cityChildAdapter.notifyDataSetChanged();
		}
	}
}
