/*
 * Handles a tap in the sub-area list shown after a city is chosen. It stores the picked area code
 * as cityCode and copies the current filters into the query fields categoryId, childCategoryId and
 * sortId. It then closes the popup and reloads cards. Row 0 labels the button with the parent
 * city's name; other rows use the area's name.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
  final SelectVIPCardListActivity activity;

  DistrictItemClickListener(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    City curCategory = (City) activity.childCityAdapter.getItem(position);
    activity.cityCode = curCategory.getCode();
    SubCategoryAdapter.selectedPosition = position;
    activity.childCityAdapter.notifyDataSetChanged();

    // 选中“全部”时显示所选城市名称
    if (position == 0) {
      if (activity.popupWindow != null) {
        activity.popupWindow.dismiss();
      }

      // Relies on selectedCity having been set by CityItemClickListener2's non-zero branch, which
      // is the path that fills this list.
      activity.cityName = activity.selectedCity.getName();
      activity.cityText.setText(activity.cityName);
      activity.categoryId =
          activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      // A picked subcategory overrides the top category as sortId. For example, categoryCode "A"
      // with childCategoryCode "A1" sends sortId "A1", while an empty child code keeps "A".
      if (activity.childCategoryCode != null
          && activity.childCategoryCode.length() > 0) {
        activity.sortId = activity.childCategoryCode;
      }
      activity.loadCards();
    } else {
      if (activity.popupWindow != null) {
        activity.popupWindow.dismiss();
      }

      activity.cityName = curCategory.getName();
      activity.cityText.setText(activity.cityName);
      activity.categoryId =
          activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      if (activity.childCategoryCode != null
          && activity.childCategoryCode.length() > 0) {
        activity.sortId = activity.childCategoryCode;
      }

      activity.loadCards();
    }
  }
}
