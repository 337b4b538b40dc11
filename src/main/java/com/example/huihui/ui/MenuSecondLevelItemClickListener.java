/*
 * Handles a tap in the category popup's second list. It stores the row code as sortOrder,
 * highlights the row, closes the popup, updates the category label and reloads shops.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

/**
 * 搜索三级分类监听器
 *
 */
final class MenuSecondLevelItemClickListener implements AdapterView.OnItemClickListener {
	
	MenuSecondLevelItemClickListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		City model2 = (City) menuList.subCategoryAdapter.getItem(position);
		menuList.sortOrder = model2.getCode();
		CategoryAdapter3.selectedPosition = position;
		menuList.subCategoryAdapter.notifyDataSetChanged();
		if (position == 0) {
			if(menuList.popupWindow != null) {
				menuList.popupWindow.dismiss();
			}
			// Row 0 keeps the first-level name from sortFilter. areaId uses the row code only when
			// it is non-empty; an empty code falls back to parentCategoryId.
			menuList.categoryText.setText(menuList.sortFilter);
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
			// Other rows always filter by their own code and write their name to categoryFilter.
			menuList.categoryFilter = model2.getName();
			menuList.categoryText.setText(menuList.categoryFilter);
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			menuList.areaId = menuList.sortOrder;
			menuList.loadShops();
		}
	}
}
