/*
 * Handles a tap in the city list of SelectVIPCardListActivity, making the picked City the
 * selectedCity and the static highlight. Row 0 clears the city filter, closes the popup, sets the
 * whole-city label and reloads cards. Other rows load that city's sub-areas into the shared child
 * list, whose taps go to DistrictItemClickListener.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.RootCategoryAdapter;
import com.example.huihui.adapter.SubCategoryAdapter;
import com.example.huihui.model.City;

final class CityItemClickListener2 implements AdapterView.OnItemClickListener {
  final SelectVIPCardListActivity activity;

  CityItemClickListener2(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    City curCategory = (City) activity.cityAdapter.getItem(position);
    activity.selectedCity = curCategory;

    RootCategoryAdapter.selectedPosition = position;
    activity.cityAdapter.notifyDataSetChanged();

    // 选中“全城”时直接加载列表
    if (position == 0) {
      // selectedCity is cleared right after being set, so the categoryId computed below is "" on
      // this path.
      activity.selectedCity = null;
      activity.cityCode = "";

      if (activity.popupWindow != null) {
        activity.popupWindow.dismiss();
      }

      activity.cityText.setText("全城");
      activity.categoryId =
          activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      activity.loadCards();
    } else {
      // 子城市取得处理
      activity.cityCode = "";

      // selectedCity here is the City picked at the top of this method, so the sub-areas are
      // looked up by that row's code.
      activity.items =
          activity.dataHelper.getCities("city", activity.selectedCity.getCode());
      SelectVIPCardListActivity.addAllOptionTo(activity.items);
      activity.childCategoryLayout.setVisibility(View.VISIBLE);
      activity.childCityAdapter =
          new SubCategoryAdapter(activity.activity, activity.items);
      activity.childCategoryList.setAdapter(activity.childCityAdapter);
      SubCategoryAdapter.selectedPosition = -1;
      activity.childCityAdapter.notifyDataSetChanged();
    }
  }
}
