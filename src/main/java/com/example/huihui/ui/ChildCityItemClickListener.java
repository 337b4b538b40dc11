/*
 * When a business area is picked, the row is highlighted through the static selection and the
 * popup is closed, then the search reloads from page 1. Position 0 leaves areaId and the label as
 * they were. After CityItemClickListener picked a district, that means searching the whole
 * district.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

/**
 * 搜索结果的商圈：按所选的商圈重新搜索
 */
final class ChildCityItemClickListener implements AdapterView.OnItemClickListener {
	final SearchGoodsList list;

	ChildCityItemClickListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City item = (City) list.cityChildAdapter.getItem(position);
		SubCategoryAdapter.selectedPosition = position;
		list.cityChildAdapter.notifyDataSetChanged();
		// Skipping position 0 keeps areaId at the parent district's code that
		// CityItemClickListener stored.
		if (position != 0) {
			list.areaId = item.getCode();
			list.cityText.setText(item.getName());
		}
		list.popupWindow.dismiss();
		list.pageIndex = 1;
		list.loadResults();
	}
}
