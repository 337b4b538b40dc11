/*
 * Handles a tap in the top-level category list of SelectVIPCardListActivity by writing the chosen
 * category into the activity's filter fields. Row 0 clears the category filters, closes the popup,
 * relabels the button and reloads cards. Any other row fills the shared child list with that
 * category's subcategories for a second pick.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

final class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
  final SelectVIPCardListActivity activity;


  CategoryItemClickListener2(SelectVIPCardListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    City curCategory;
    curCategory = (City) activity.categoryAdapter.getItem(position);

    activity.categoryCode = curCategory.getCode();
    activity.sortName = curCategory.getName();
    // selectedPosition is static on the adapter class, so the highlight is shared by every
    // CategoryAdapter2 instance; notifyDataSetChanged redraws the rows using it.
    CategoryAdapter2.selectedPosition = position;
    activity.categoryAdapter.notifyDataSetChanged();

    // 选中“全部”时直接加载列表
    if (position == 0) {
      // categoryCode was set from the row above and is cleared here, so the sortId copied below is
      // empty for row 0: code → "" → sortId "".
      activity.categoryCode = "";
      activity.childCategoryCode = "";

      if (activity.popupWindow != null) {
        activity.popupWindow.dismiss();
      }

      activity.categoryText.setText("全部");
      activity.categoryId =
          activity.selectedCity == null ? "" : activity.selectedCity.getCode();
      activity.childCategoryId = activity.cityCode;
      activity.sortId = activity.categoryCode;

      activity.loadCards();
    } else {
      // 子类目取得处理
      activity.childCategoryCode = "";
      activity.items = activity.dataHelper.getCities("category", activity.categoryCode);
      SelectVIPCardListActivity.addAllOptionTo(activity.items);

      activity.childCategoryLayout.setVisibility(View.VISIBLE);
      activity.childCategoryAdapter = new CategoryAdapter3(activity.activity, activity.items);
      activity.childCategoryList.setAdapter(activity.childCategoryAdapter);
      // -1 leaves no child row highlighted until one is picked.
      CategoryAdapter3.selectedPosition = -1;
      activity.childCategoryAdapter.notifyDataSetChanged();
    }
  }
}
