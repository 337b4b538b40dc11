/*
 * Finishes a category choice from the subcategory child list. It stores the tapped code in
 * filterB, highlights the row, closes the popup, sets list mode 0 and reloads with the current
 * area, district and category. Row 0 restores the parent category name saved in extraFilter as the
 * label and keeps the parent id unless the row carries a code of its own. Other rows label and
 * filter by the subcategory itself.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CategoryAdapter3;
import com.example.huihui.model.City;

final class SubCategoryItemClickListener4 implements AdapterView.OnItemClickListener {
    final GoodsListActivity activity;

    SubCategoryItemClickListener4(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        City item = (City) activity.childCategoryAdapter.getItem(position);
        activity.filterB = item.getCode();

        CategoryAdapter3.selectedPosition = position;
        activity.childCategoryAdapter.notifyDataSetChanged();
        
        activity.listMode = "0";
        if (position == 0) {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            activity.categoryText.setText(activity.extraFilter);
            
            activity.areaId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
            activity.districtId = activity.filterA;
            activity.categoryId = activity.categoryIdFilter;
            // A non-empty code on row 0 still overrides the parent category id, the same
            // precedence the district listener applies.
            if (activity.filterB != null && activity.filterB.length() > 0) {
                activity.categoryId = activity.filterB;
            }
            activity.keywordFilter = "";
            activity.initList();
        } else {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            // areaFilter is also written here; the area and sort flows use the same field for
            // their own labels.
            activity.areaFilter = item.getName();
            activity.categoryName = item.getName();
            activity.categoryText.setText(activity.areaFilter);
            activity.areaId = activity.selectedCity == null ? "" : activity.selectedCity.getCode();
            activity.districtId = activity.filterA;
            // The subcategory code becomes the category id directly, even when it is empty.
            activity.categoryId = activity.filterB;
            activity.keywordFilter = "";
            activity.initList();
        }
    }

}
