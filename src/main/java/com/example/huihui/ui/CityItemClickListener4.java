/*
 * Handles a tap in the top-level area list of the GoodsListActivity filter popup. Row 0 means the
 * whole city: it clears selectedCity and the district filter, closes the popup, resets the label,
 * chooses the list mode and reloads through initList. Any other row keeps the chosen city in
 * selectedCity and fills the shared child list with its districts from dbHelper, so the popup
 * stays open for a district tap. The highlight is carried by the static selectedPosition fields of
 * RootCategoryAdapter and SubCategoryAdapter.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class CityItemClickListener4 implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    CityItemClickListener4(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        City item = (City) activity.cityAdapter.getItem(position);
        activity.selectedCity = item; 
        // shopName takes the tapped row's name even for row 0, before selectedCity is cleared
        // below.
        activity.shopName = activity.selectedCity.getName();
        RootCategoryAdapter.selectedPosition = position;
        activity.cityAdapter.notifyDataSetChanged();
        
        if (position == 0) {
            activity.selectedCity = null;
            activity.filterA = "";
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            
            activity.cityText.setText("全城");
            // selectedCity was nulled just above, so areaId always ends up empty on this path.
            activity.areaId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
            activity.districtId = activity.filterA;
            activity.categoryId = activity.categoryIdFilter;
            activity.keywordFilter = "";
            //全部分类、全城且离我最近时为模式1
            if (activity.categoryText.getText().toString().equals("全部") 
                    && activity.cityText.getText().toString().equals("全城") && activity.priceText.getText().toString().equals("离我最近")) {
                // The area label now reads "全城", so mode 1 needs the category label "全部" and the
                // sort label "离我最近". Otherwise the mode is 0.
                activity.listMode = "1";
            } else {
                activity.listMode = "0";
            }
            activity.initList();
        } else {
            activity.filterA = "";
            // Districts are looked up by the chosen city's code. The district listener later
            // relies on selectedCity still holding this city.
            activity.cityOptions = activity.dbHelper.getCities("city", activity.selectedCity.getCode());
            GoodsListActivity.addAllOption(activity.cityOptions);
            
            activity.childLayout.setVisibility(View.VISIBLE);
            
            activity.childCityAdapter = new SubCategoryAdapter(activity.activity, activity.cityOptions);
            activity.childListView.setAdapter(activity.childCityAdapter);
            // -1 clears any district highlight left over from an earlier city.
            SubCategoryAdapter.selectedPosition = -1;

            activity.childCityAdapter.notifyDataSetChanged();
        }
    }

}
