/*
 * Finishes an area choice by handling taps in the district child list. It stores the district code
 * in filterA, closes the popup, sets the area label, copies the filters into areaId, districtId
 * and categoryId, and reloads with list mode 0. Row 0 labels the area with the parent city's name
 * and other rows use the district's name. Apart from that, the two branches do the same work.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class DistrictItemClickListener3 implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    DistrictItemClickListener3(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        City item = (City) activity.childCityAdapter.getItem(position);
        activity.filterA = item.getCode();

        SubCategoryAdapter.selectedPosition = position;
        activity.childCityAdapter.notifyDataSetChanged();
        
        // A district pick always uses list mode 0, whatever the other labels show.
        activity.listMode = "0";
        if (position == 0) {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            // Precondition: selectedCity is non-null, as the city listener leaves it when it fills
            // this list. Row 0 shows the city's name rather than its own.
            activity.areaFilter = activity.selectedCity.getName();
            activity.shopName = activity.areaFilter;
            activity.cityText.setText(activity.areaFilter);
            activity.areaId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
            // filterA holds the code of the tapped row, including whatever code row 0 carries.
            activity.districtId = activity.filterA;
            activity.categoryId = activity.categoryIdFilter;
            // A subcategory chosen earlier (filterB) takes precedence over the top-level category
            // id.
            if (activity.filterB != null && activity.filterB.length() > 0) {
                activity.categoryId = activity.filterB;
            }
            activity.keywordFilter = "";
            activity.initList();
        } else {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            activity.areaFilter = item.getName();
            activity.shopName = activity.areaFilter;
            activity.cityText.setText(activity.areaFilter);
            activity.areaId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
            activity.districtId = activity.filterA;
            activity.categoryId = activity.categoryIdFilter;
            if (activity.filterB != null && activity.filterB.length() > 0) {
                activity.categoryId = activity.filterB;
            }
            activity.keywordFilter = "";
            activity.initList();
        }
    }

}
