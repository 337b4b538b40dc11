/*
 * Handles a tap in the category popup's first list, keeping the row's code as parentCategoryId and
 * its name as sortFilter for the second-level listener. Row 0 clears both category levels, labels
 * the menu 全部 and reloads shops. Other rows only load that category's children from storage into
 * the second list and wait for a second-level tap.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

/**
 * 搜索一级到二级分类监听器
 *
 */
final class MenuFirstLevelItemClickListener implements AdapterView.OnItemClickListener {
	
	MenuFirstLevelItemClickListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		City model = (City) menuList.categoryAdapter.getItem(position);
		menuList.parentCategoryId = model.getCode();
		// sortFilter is later shown as the label when the second list's first row is chosen.
		menuList.sortFilter = model.getName();
		CategoryAdapter2.selectedPosition = position;
		menuList.categoryAdapter.notifyDataSetChanged();
		if (position == 0) {
			menuList.parentCategoryId = "";
			menuList.sortOrder = "";
			if(menuList.popupWindow != null) {				
				menuList.popupWindow.dismiss();
			}
			menuList.categoryText.setText("全部");
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			// Both category codes were just emptied, so areaId becomes empty too.
			menuList.areaId = menuList.parentCategoryId;
			menuList.loadShops();
		} else {
			menuList.sortOrder = "";			
			menuList.items = menuList.dataHelper.getCities("category", menuList.parentCategoryId);
			SelectMenuMctList.addAllOptionTo(menuList.items);
			menuList.childLayout.setVisibility(View.VISIBLE);
			menuList.subCategoryAdapter = new CategoryAdapter3(menuList.activity, menuList.items);
			menuList.childListView.setAdapter(menuList.subCategoryAdapter);
			// -1 means no child row is highlighted until one is tapped.
			CategoryAdapter3.selectedPosition = -1;
			menuList.subCategoryAdapter.notifyDataSetChanged();			
		}
	}
}
