/*
 * Handles a tap in the sort popup by highlighting the row and closing the popup. For the first two
 * rows it then sets keyword and priceSort and reloads shops with the shared filter fields. Rows
 * past index 1 only update the highlight and close the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

/**
 * 搜索排序项点击监听器
 *
 */
final class MenuSortItemClickListener implements AdapterView.OnItemClickListener {
	
	MenuSortItemClickListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		String model = (String) menuList.priceAdapter.getItem(position);
		CategoryAdapter.selectedPosition = position;
		menuList.priceAdapter.notifyDataSetChanged();
		if(menuList.popupWindow != null) {
			menuList.popupWindow.dismiss();
		}
		
		if (position == 0) {
			menuList.categoryFilter = model;
			menuList.priceText.setText(menuList.categoryFilter);
			// Row 0 empties keyword and priceSort. Row 1 below fills them from the stored CityMapX
			// and CityMapY values instead.
			menuList.keyword = "";
			menuList.priceSort = "";
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			menuList.areaId = menuList.parentCategoryId;
			if(menuList.sortOrder != null && menuList.sortOrder.length() > 0) {
				menuList.areaId = menuList.sortOrder;
			}
			menuList.loadShops();
		} else if(position == 1) {
			menuList.categoryFilter = model;
			menuList.priceText.setText(menuList.categoryFilter);
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			menuList.areaId = menuList.parentCategoryId;
			if(menuList.sortOrder != null && menuList.sortOrder.length() > 0) {
				menuList.areaId = menuList.sortOrder;
			}
			// Read from stored strings on each tap, so they reflect whatever was last saved under
			// these keys.
			menuList.keyword= menuList.readString("CityMapX");
			menuList.priceSort = menuList.readString("CityMapY");			
			menuList.loadShops();
		}
	}
}
