/*
 * Handles a tap in the top-level category list of the GoodsListActivity filter popup, writing the
 * choice straight into the activity's shared filter fields. Row 0 means all categories: it clears
 * the category filters, closes the popup, sets the label and query fields, picks the list mode and
 * reloads through initList. Any other row leaves the popup open and fills the shared child list
 * with that category's subcategories from dbHelper, for a tap in the child list to finish the
 * choice.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter2;
import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

final class CategoryItemClickListener4 implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    CategoryItemClickListener4(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The code becomes the category filter. The name is also kept in extraFilter so that row 0
        // of the subcategory list can restore it as the label.
        City item = (City) activity.categoryAdapter.getItem(position);
        activity.categoryIdFilter = item.getCode(); 
        activity.extraFilter = item.getName();
        activity.categoryName = item.getName();
        
        // The static selectedPosition tells the adapter which row to highlight, and
        // notifyDataSetChanged redraws with it.
        CategoryAdapter2.selectedPosition = position;
        activity.categoryAdapter.notifyDataSetChanged();
        
        if (position == 0) {
            // Overrides the code stored just above, so choosing all categories sends an empty
            // category id.
            activity.categoryIdFilter = "";
            activity.filterB = "";
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            activity.categoryText.setText("全部");
            activity.areaId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
            activity.districtId = activity.filterA;
            activity.categoryId = activity.categoryIdFilter;
            activity.keywordFilter = "";
            //全部分类、全城且离我最近时为模式1
            if (activity.categoryText.getText().toString().equals("全部") 
                    && activity.cityText.getText().toString().equals("全城") && activity.priceText.getText().toString().equals("离我最近")) {
                // categoryText was just set to "全部" (all), so mode 1 depends only on the area
                // label reading "全城" (whole city) and the sort label reading "离我最近" (nearest to
                // me). Any other combination gives mode 0.
                activity.listMode = "1";
            } else {
                activity.listMode = "0";
            }
            activity.initList();
        } else {
            activity.filterB = "";
            // Loads the subcategories of the tapped category into cityOptions. That field and
            // childListView are also used by the area flow, so whichever popup list was tapped
            // last owns them.
            activity.cityOptions = activity.dbHelper.getCities("category", activity.categoryIdFilter);
            GoodsListActivity.addAllOption(activity.cityOptions);
            
            activity.childLayout.setVisibility(View.VISIBLE);
            
            activity.childCategoryAdapter = new CategoryAdapter3(activity.activity, activity.cityOptions);
            activity.childListView.setAdapter(activity.childCategoryAdapter);
            // -1 leaves no subcategory row highlighted until one is tapped.
            CategoryAdapter3.selectedPosition = -1;
            activity.childCategoryAdapter.notifyDataSetChanged();
        }
    }
}
