/*
 * Handles a tap in the city popup's first list. Row 0 clears the city and region, labels the menu
 * 全城 and reloads shops at once. Any other row keeps the city and opens its region list in the
 * second list, leaving the reload to the region listener.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class MenuCityItemClickListener implements AdapterView.OnItemClickListener {
	
	MenuCityItemClickListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}

	SelectMenuMctList menuList;
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		City model = (City) menuList.cityAdapter.getItem(position);
		menuList.selectedCity = model;
		RootCategoryAdapter.selectedPosition = position;
		menuList.cityAdapter.notifyDataSetChanged();
		if (position == 0) {
			menuList.selectedCity = null;
			menuList.regionId = "";
			if(menuList.popupWindow != null) {
				menuList.popupWindow.dismiss();
			}
			menuList.cityText.setText("全城");
			// selectedCity was set to null above, so categoryId is always empty here.
			menuList.categoryId = menuList.selectedCity == null ? "" : menuList.selectedCity.getCode();
			menuList.projectId = menuList.regionId;
			menuList.areaId = menuList.parentCategoryId;
			menuList.loadShops();
		} else {
			menuList.regionId = "";			
			// Regions are read from local storage by city code, and the all option is added before
			// a fresh adapter is attached.
			menuList.items = menuList.dataHelper.getCities("city", menuList.selectedCity.getCode());
			SelectMenuMctList.addAllOptionTo(menuList.items);
			menuList.childLayout.setVisibility(View.VISIBLE);
			menuList.subCityAdapter = new SubCategoryAdapter(menuList.activity, menuList.items);
			menuList.childListView.setAdapter(menuList.subCityAdapter);
			// -1 clears the highlight, so no region looks selected in the new list.
			SubCategoryAdapter.selectedPosition = -1;
			menuList.subCityAdapter.notifyDataSetChanged();			
		}
	}
}
