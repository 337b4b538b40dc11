/*
 * Handles a tap in the subcategory list after a top category was picked. The picked code becomes
 * childCategoryCode, the popup closes, the filters are copied into categoryId, childCategoryId and
 * sortId, and cards reload. Row 0 labels the button with the parent category name, and other rows
 * use the subcategory name.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

final class SubCategoryItemClickListener2 implements AdapterView.OnItemClickListener {
  final SelectVIPCardListActivity activity;

  SubCategoryItemClickListener2(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    City curCategory = (City) activity.childCategoryAdapter.getItem(position);
    activity.childCategoryCode = curCategory.getCode();

    CategoryAdapter3.selectedPosition = position;
    activity.childCategoryAdapter.notifyDataSetChanged();

    if (position == 0) {
      if (activity.popupWindow != null) {
        activity.popupWindow.dismiss();
      }

      activity.categoryText.setText(activity.sortName);
      activity.categoryId =
          activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      // Row 0's code is whatever the first child item holds. If it is empty, sortId stays the top
      // categoryCode: "" keeps "A", while "A0" sends "A0".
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
      activity.categoryText.setText(activity.cityName);
      activity.categoryId =
          activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      // On this path sortId is always the subcategory code, even when that code is empty.
      activity.sortId = activity.childCategoryCode;
      activity.loadCards();
    }
  }
}
