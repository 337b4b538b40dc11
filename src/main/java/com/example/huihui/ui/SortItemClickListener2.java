/*
 * Handles a tap in the sort popup of SelectVIPCardListActivity: it highlights the row and closes
 * the popup. Row 0 labels the price button, clears distance and priceRange and reloads cards with
 * the current city and category filters. Row 1 does the same but fills distance and priceRange
 * from the stored "CityMapX" and "CityMapY" values. Any later row only updates the highlight and
 * closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter;

final class SortItemClickListener2 implements AdapterView.OnItemClickListener {
  final SelectVIPCardListActivity activity;


  SortItemClickListener2(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // getItem must return a String here; the cast fails for any other item type.
    String curCategory = (String) activity.sortAdapter.getItem(position);

    CategoryAdapter.selectedPosition = position;
    activity.sortAdapter.notifyDataSetChanged();

    if (activity.popupWindow != null) {
      activity.popupWindow.dismiss();
    }

    if (position == 0) {
      activity.cityName = curCategory;
      activity.priceText.setText(activity.cityName);
      activity.distance = "";
      activity.priceRange = "";
      activity.categoryId =  activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      // A non-empty childCategoryCode replaces categoryCode as sortId, the same rule the other
      // list listeners use.
      if (activity.childCategoryCode != null
          && activity.childCategoryCode.length() > 0) {
        activity.sortId = activity.childCategoryCode;
      }
      activity.loadCards();
    } else if (position == 1) {
      activity.cityName = curCategory;
      activity.priceText.setText(activity.cityName);
      activity.categoryId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      if (activity.childCategoryCode != null
          && activity.childCategoryCode.length() > 0) {
        activity.sortId = activity.childCategoryCode;
      }

      // distance and priceRange are set from the stored coordinate strings before loadCards, so
      // the request uses them.
      activity.distance = activity.readString("CityMapX");
      activity.priceRange = activity.readString("CityMapY");
      activity.loadCards();
    }
  }
}
