/*
 * Handles a tap on a region in the city popup's second list. It records the region code,
 * highlights the row through the adapter's shared static selection, closes the popup, updates the
 * city label and reloads shops. categoryId comes from the selected city and projectId from the
 * region. areaId comes from the subcategory code when set, otherwise from the parent category.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

/**
 * 城区选择监听器
 *
 */
final class MenuAreaItemClickListener implements AdapterView.OnItemClickListener {
	
	MenuAreaItemClickListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		City model2 = (City) menuList.subCityAdapter.getItem(position);
		menuList.regionId = model2.getCode();
		SubCategoryAdapter.selectedPosition = position;
		menuList.subCityAdapter.notifyDataSetChanged();
		if (position == 0) {
			if(menuList.popupWindow != null) {
				menuList.popupWindow.dismiss();
			}
			// Row 0 is labelled with the selected city's name, falling back to the row's own name
			// when no city is selected.
			menuList.categoryFilter = menuList.selectedCity == null ? model2.getName() : menuList.selectedCity.getName();
			menuList.cityText.setText(menuList.categoryFilter);
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			menuList.areaId = menuList.parentCategoryId;
			if(menuList.sortOrder != null && menuList.sortOrder.length() > 0) {
				menuList.areaId = menuList.sortOrder;
			}
			menuList.loadShops();
		} else {
			if(menuList.popupWindow != null) {				
				menuList.popupWindow.dismiss();
			}
			menuList.categoryFilter = model2.getName();
			menuList.cityText.setText(menuList.categoryFilter);
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			menuList.areaId = menuList.parentCategoryId;
			if(menuList.sortOrder != null && menuList.sortOrder.length() > 0) {
				menuList.areaId = menuList.sortOrder;
			}
			menuList.loadShops();
		}
	}
}
